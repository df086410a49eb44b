/*
 * Holds a note's id and text, readable only through the two getters.
 */
package com.almedor.iddeas.model;

/**
 * A note kept in MY_NOTES.db for one presentation.
 */
public class Nota {
    private int id;
    private String nota;

    public int getId() {
        return id;
    }

    public String getNota() {
        return nota;
    }
}
