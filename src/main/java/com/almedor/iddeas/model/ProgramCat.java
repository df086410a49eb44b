/*
 * Mutable bean set field by field through setters and read back through getters.
 */
package com.almedor.iddeas.model;

/**
 * A program category: its cover, and a link that is empty when the category opens its own list.
 */
public class ProgramCat {
    private int id;
    private String title;
    private String cover;
    /**
     * When non-empty, tapping the cover opens this address in WebViewActivity; when empty, the
     * category's item list opens instead, keyed by id.
     */
    private String link;
    private String schedule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSchedule() {
        return schedule;
    }
}
