/*
 * Immutable holder for one category item: all thirteen values are fixed by the constructor and
 * exposed only through getters.
 */
package com.almedor.iddeas.model;

/**
 * An item of a program category, with the fields the item lists hand on to the detail screen.
 */
public class ProgramCatItem {
    private int id;
    /**
     * Numeric id of the owning category, an int here although ActivityItem keeps its category id
     * as text.
     */
    private int catId;
    private String title;
    private String categoryTitle;
    private String description;
    private String dressCode;
    private String room;
    /**
     * Stored as a bare int; no unit is defined in this class.
     */
    private int duration;
    private String schedule;
    private String days;
    private String date;
    private int catDayId;
    private int dayId;

    /**
     * Arguments mix ints and strings, with runs of adjacent strings such as dressCode, room,
     * schedule, days and date; swapped strings still compile, so callers must keep this exact
     * order.
     */
    public ProgramCatItem(int id, int catId, String title, String categoryTitle, String description,
                          String dressCode, String room, int duration, String schedule, String days,
                          String date, int catDayId, int dayId) {
        this.id = id;
        this.catId = catId;
        this.title = title;
        this.categoryTitle = categoryTitle;
        this.description = description;
        this.dressCode = dressCode;
        this.room = room;
        this.duration = duration;
        this.schedule = schedule;
        this.days = days;
        this.date = date;
        this.catDayId = catDayId;
        this.dayId = dayId;
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDressCode() {
        return dressCode;
    }

    public String getRoom() {
        return room;
    }

    public int getDuration() {
        return duration;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getDays() {
        return days;
    }

    public String getDate() {
        return date;
    }

    public int getCatDayId() {
        return catDayId;
    }

    public int getDayId() {
        return dayId;
    }
}
