/*
 * Keeps one note per id in its own SQLite file, separate from the schedule database, with a
 * category number beside each note. addNota inserts a row, getNota and notaExists return open
 * cursors the caller must close, updateItem and updateNota replace only the note text, and
 * deleteNota removes the row. The table is created on first open and dropped and recreated, losing
 * all notes, when DATABASE_VERSION rises.
 */
package com.almedor.iddeas.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.almedor.iddeas.model.Nota;

public class MisNotas extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "MY_NOTES.db";
    public static final String DB_TABLE_NOTAS = "notas";
    public static final String ITEM_ID = "id";
    public static final String ITEM_CAT_ID = "categoryid";
    public static final String ITEM_NOTA = "nota";


    public MisNotas(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_ITEMS_TABLE = "CREATE TABLE " + DB_TABLE_NOTAS + "(" +
                ITEM_ID + " INTEGER PRIMARY KEY," +
                ITEM_CAT_ID + " INTEGER," +
                ITEM_NOTA + " TEXT" +
                ")";

        db.execSQL(CREATE_ITEMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_NOTAS);
        onCreate(db);
    }

    public boolean addNota(int id, int categoryid, String nota) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // id is the primary key, so adding a note for a stored id inserts nothing and insert
        // returns -1.
        values.put(ITEM_ID, id);
        values.put(ITEM_CAT_ID, categoryid);
        values.put(ITEM_NOTA, nota);

        // Insert Row
        db.insert(DB_TABLE_NOTAS, null, values);

        return true;
    }

    public Cursor getNota(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cu = db.rawQuery("SELECT * FROM " + DB_TABLE_NOTAS + " WHERE " +
                ITEM_ID + "=?", new String[]{Integer.toString(id)});

        return cu;
    }

    public Cursor notaExists(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cu = db.rawQuery("SELECT * FROM " + DB_TABLE_NOTAS +
                " WHERE " + ITEM_ID + "=?", new String[]{Integer.toString(id) });

        return cu;
    }

    public boolean updateItem(int id, String edittext) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only the note text changes and categoryid keeps its value; an unknown id updates no row,
        // and true is returned either way.
        values.put(ITEM_NOTA, edittext);

        // Update Row
        db.update(DB_TABLE_NOTAS, values, ITEM_ID +" =?",new String[]{Integer.toString(id)});

        return true;
    }


    public int updateNota(Nota item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Returns the rows changed, 1 for a stored id and 0 otherwise, so the caller can tell
        // whether the note existed.
        values.put(ITEM_NOTA, item.getNota());

        // updating row
        return db.update(DB_TABLE_NOTAS, values, ITEM_ID + " = ?",
                new String[] { String.valueOf(item.getId()) });
    }

    public Integer deleteNota(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns 1 when a note was removed and 0 when none had this id.
        return db.delete(DB_TABLE_NOTAS, "id = ? ", new String[] { Integer.toString(id) });
    }

}
