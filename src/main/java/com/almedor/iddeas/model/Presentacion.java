/*
 * Mutable bean filled through setters one field at a time and read back through getters.
 */
package com.almedor.iddeas.model;

/**
 * A presentation within an activity. pdf holds the text "null" when there is no file.
 */
public class Presentacion {
    private int id;
    private int actId;
    private String title;
    private String doctor;
    private String horario;
    /**
     * Compare against the four-character text, not Java null; in the detail screen a row with that
     * value hides its "Ver presentación" link and opens nothing when tapped.
     */
    private String pdf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
