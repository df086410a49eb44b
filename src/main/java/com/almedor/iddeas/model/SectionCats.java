/*
 * Pairs a section label with a list of ProgramCat entries; getProgramCats returns the stored list
 * itself, not a copy.
 */
package com.almedor.iddeas.model;

import java.util.ArrayList;

public class SectionCats {

    private String sectionLabel;
    private ArrayList<ProgramCat> programCats;

    public SectionCats(String sectionLabel, ArrayList<ProgramCat> programCats) {
        this.sectionLabel = sectionLabel;
        this.programCats = programCats;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<ProgramCat> getProgramCats() {
        return programCats;
    }
}
