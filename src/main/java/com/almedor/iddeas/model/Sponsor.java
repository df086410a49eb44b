/*
 * Immutable holder read by SponsorAdapterRecyclerView, which shows picture, title and description
 * and opens link on tap.
 */
package com.almedor.iddeas.model;

/**
 * A sponsor of the Grupo élite list.
 */
public class Sponsor {
    private int id;
    /**
     * Handed unchanged to Glide as the image source.
     */
    private String picture;
    private String title;
    private String description;
    private String link;

    public Sponsor(int id, String picture, String title, String description, String link) {
        this.id = id;
        this.picture = picture;
        this.title = title;
        this.description = description;
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
