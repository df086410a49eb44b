/*
 * Selects the layout manager the section adapters give each nested list.
 */
package com.almedor.iddeas.Adapter;

public enum RecyclerViewType {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID
}
