/*
 * Pairs a section label with a list of ProgramCatItem entries; the getter hands back the stored
 * list itself, so caller changes show through.
 */
package com.almedor.iddeas.model;

import java.util.ArrayList;

public class Section {

    private String sectionLabel;
    private ArrayList<ProgramCatItem> programCatItems;

    public Section(String sectionLabel, ArrayList<ProgramCatItem> programCatItems) {
        this.sectionLabel = sectionLabel;
        this.programCatItems = programCatItems;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<ProgramCatItem> getProgramCatItems() {
        return programCatItems;
    }
}
