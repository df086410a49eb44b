/*
 * Immutable heading holder, set once in the constructor and read through its getters.
 */
package com.almedor.iddeas.model;

/**
 * A heading of a grouped list: the title shown and the alias that an item's field must equal to be
 * listed under it.
 */
public class PodcastCategory {
    private int id;
    private String title;
    /**
     * Compared for equality, per the class comment, so the item's field must match it exactly.
     */
    private String alias;

    public PodcastCategory(int id, String title, String alias) {
        this.id = id;
        this.title = title;
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }
}
