/*
 * Immutable banner holder set once in the constructor; only picture and link are read back.
 */
package com.almedor.iddeas.model;

/**
 * A promo banner of the home carousel. An empty link leaves the banner without an action.
 */
public class SlidePromo {
    private int id;
    private String title;
    private String picture;
    /**
     * Opened as an ACTION_VIEW address when the banner is tapped, as the home test checks.
     */
    private String link;

    public SlidePromo(int id, String title, String picture, String link) {
        this.id = id;
        this.title = title;
        this.picture = picture;
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
