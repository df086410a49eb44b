package com.almedor.iddeas.model;

import java.util.ArrayList;

/**
 * Pairs a section label with ActivityItem entries. getActivityItems returns that activity list
 * itself.
 */
public class SectionAct {
    private String sectionLabel;
    private ArrayList<ActivityItem> activityItems;

    public SectionAct(String sectionLabel, ArrayList<ActivityItem> activityItems) {
        this.sectionLabel = sectionLabel;
        this.activityItems = activityItems;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<ActivityItem> getActivityItems() {
        return activityItems;
    }
}
