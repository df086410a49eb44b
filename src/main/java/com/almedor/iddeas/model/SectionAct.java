package com.almedor.iddeas.model;

import java.util.ArrayList;

/**
 * Pairs a section label with ActivityItem entries. getProgramCatItems returns that activity list
 * itself.
 */
public class SectionAct {
    private String sectionLabel;
    private ArrayList<ActivityItem> activityItems;

    public SectionAct(String sectionLabel, ArrayList<ActivityItem> programCatItems) {
        this.sectionLabel = sectionLabel;
        this.activityItems = programCatItems;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<ActivityItem> getProgramCatItems() {
        return activityItems;
    }
}
