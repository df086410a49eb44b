/*
 * Plain immutable holder for a drawer card, set once in the constructor.
 */
package com.almedor.iddeas.model;

/**
 * One card of the drawer menu: the id NavigationAdapter matches, the icon's drawable resource id
 * and a title.
 */
public class NavigationItem {
    private String id;
    /**
     * A drawable resource id, not a position in a list.
     */
    private int icon;
    private String title;

    public NavigationItem(String id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }
}
