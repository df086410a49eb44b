/*
 * Immutable holder for one activity: every field is set once through the constructor and read back
 * through getters, with no setters.
 */
package com.almedor.iddeas.model;

/**
 * One activity of the program, as the backend sends it and as MisCursosHandler stores it. The
 * constructor takes the fields in the order of the agenda table's columns.
 */
public class ActivityItem {
    private int id;
    /**
     * Category id kept as text, unlike the int id of the activity itself.
     */
    private String catId;
    private String title;
    private String salon;
    /**
     * Start and end dates are kept as the raw strings received; nothing here parses or checks
     * them.
     */
    private String startDate;
    private String endDate;
    private String description;
    private String dressCode;
    private String academicProgramUrl;
    private String inscriptionUrl;
    private String month;
    private String dateNotification;

    /**
     * Twelve arguments, ten of them strings in a row; swapping two strings still compiles, so
     * callers must pass them in exactly this order.
     */
    public ActivityItem(int id, String catId, String title, String salon, String startDate, String endDate,
                        String description, String dressCode, String academicProgramUrl,
                        String inscriptionUrl, String month, String dateNotification) {
        this.id = id;
        this.catId = catId;
        this.title = title;
        this.salon = salon;
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
        this.dressCode = dressCode;
        this.academicProgramUrl = academicProgramUrl;
        this.inscriptionUrl = inscriptionUrl;
        this.month = month;
        this.dateNotification = dateNotification;
    }

    public int getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public String getSalon() {
        return salon;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDressCode() {
        return dressCode;
    }

    public String getAcademicProgramUrl() {
        return academicProgramUrl;
    }

    public String getInscriptionUrl() {
        return inscriptionUrl;
    }

    public String getMonth() {
        return month;
    }
}
