/*
 * Carries a part's title and url and flattens them into a Parcel, so a list of parts can be passed
 * between screens in an intent.
 */
package com.almedor.iddeas.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One part of a podcast. Parcelable, as the parts list travels to PodcastPartsActivity in an
 * intent.
 */
public class PodcastItem implements Parcelable {
    private String title;
    private String url;

    public PodcastItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; reordering either side would swap
     * title and url.
     */
    protected PodcastItem(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PodcastItem> CREATOR = new Creator<PodcastItem>() {
        @Override
        public PodcastItem createFromParcel(Parcel in) {
            return new PodcastItem(in);
        }

        @Override
        public PodcastItem[] newArray(int size) {
            return new PodcastItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }
}
