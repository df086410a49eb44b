/*
 * Stores a local schedule of activities in one SQLite table, one row per activity keyed by its
 * integer id. SQLiteOpenHelper opens the file on the first getReadableDatabase or
 * getWritableDatabase call. It runs onCreate for a new file and onUpgrade when DATABASE_VERSION
 * exceeds the stored version. Rows go in through addScheduleItem and come back as ActivityItem
 * objects from getAllScheduleItems, or as open cursors from getScheduleItem and itemExists; column
 * positions used when reading follow the column order of onCreate.
 */
package com.almedor.iddeas.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.almedor.iddeas.model.ActivityItem;

import java.util.ArrayList;
import java.util.List;

public class MisCursosHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on devices holding an older file, which
     * discards every saved row.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String DATABASE_NAME = "MY_SCHEDULE.db";
    public static final String DB_TABLE_SCHEDULE = "agenda";
    public static final String ITEM_ID = "id";
    public static final String ITEM_ACT_ID = "itemid";
    public static final String ITEM_TITLE = "title";
    public static final String ITEM_CAT_TITLE = "category";
    public static final String ITEM_SALON = "salon";
    public static final String ITEM_START_DATE = "start_date";
    public static final String ITEM_END_DATE = "endate";
    public static final String ITEM_DESCRIPTION = "description";
    public static final String ITEM_DRESSCODE = "dress_code";
    public static final String ITEM_PROGRAM_URL = "academic_program_url";
    public static final String ITEM_INSCRIPTION_URL = "inscription_url";
    
    public static final String ITEM_MONTH = "month";
    public static final String ITEM_DATE_NOTIFICATION = "date_notification";
    
    public MisCursosHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are read back by position, so this order fixes the indices 0 to 11 used in
        // getAllScheduleItems; reordering or inserting a column shifts them.
        String CREATE_ITEMS_TABLE = "CREATE TABLE " + DB_TABLE_SCHEDULE + "(" +
                ITEM_ID + " INTEGER PRIMARY KEY," +
                ITEM_CAT_TITLE + " TEXT," +
                ITEM_TITLE + " TEXT," +
                ITEM_SALON + " TEXT," +
                ITEM_START_DATE + " TEXT," +
                ITEM_END_DATE + " TEXT," +
                ITEM_DESCRIPTION + " TEXT," +
                ITEM_DRESSCODE + " TEXT," +
                ITEM_PROGRAM_URL + " TEXT," +
                ITEM_INSCRIPTION_URL + " TEXT," +
                ITEM_MONTH + " TEXT," +
                ITEM_DATE_NOTIFICATION + " TEXT" +
                ")";

        db.execSQL(CREATE_ITEMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change rebuilds the table empty rather than migrating rows.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_SCHEDULE);
        onCreate(db);
    }

    // Inserting single item
    public boolean addScheduleItem(int id, String categoryTitle, String title, String salon, String startDate, String endDate,
                                   String description, String dress_code, String program_url,
                                   String inscription_url, String month, String date_notification)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Because id is the INTEGER PRIMARY KEY, the caller's id becomes the row id; an id already
        // stored makes insert fail and return -1 rather than throw.
        values.put(ITEM_ID, id);
        values.put(ITEM_CAT_TITLE, categoryTitle);
        values.put(ITEM_TITLE, title);
        values.put(ITEM_SALON, salon);
        values.put(ITEM_START_DATE, startDate);
        values.put(ITEM_END_DATE, endDate);
        values.put(ITEM_DESCRIPTION, description);
        values.put(ITEM_DRESSCODE, dress_code);
        values.put(ITEM_PROGRAM_URL, program_url);
        values.put(ITEM_INSCRIPTION_URL, inscription_url);

        values.put(ITEM_MONTH, month);
        values.put(ITEM_DATE_NOTIFICATION, date_notification);

        // Insert Row
        db.insert(DB_TABLE_SCHEDULE, null, values);

        return true;
    }

    public List<ActivityItem> getAllScheduleItems() {

        List<ActivityItem> scheduleitemList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + DB_TABLE_SCHEDULE;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                // SELECT * yields table order: 0 id, 1 category, 2 title, 3 salon, 4 start_date, 5
                // endate, 6 description, 7 dress_code, 8 academic_program_url, 9 inscription_url,
                // 10 month, 11 date_notification, passed to ActivityItem in that order. The id is
                // read as text and parsed, so 42 comes back as "42" and then 42.
                ActivityItem item = new ActivityItem(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2), cursor.getString(3),
                                cursor.getString(4), cursor.getString(5), cursor.getString(6),
                                cursor.getString(7), cursor.getString(8), cursor.getString(9),
                                cursor.getString(10), cursor.getString(11));

                // Adding item to list
                scheduleitemList.add(item);
            } while (cursor.moveToNext());
        }
        // An empty table skips the loop and returns an empty list.
        cursor.close();

        // return item list
        return scheduleitemList;
    }

    /**
     * The caller owns the returned cursor, must move it before reading and must close it; no match
     * gives a count of 0.
     */
    public Cursor getScheduleItem(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cu = db.rawQuery("SELECT * FROM " + DB_TABLE_SCHEDULE + " WHERE " +
                ITEM_ID + "=?", new String[]{Integer.toString(id)});

        return cu;
    }

    /**
     * Runs the same query as getScheduleItem; the caller judges existence from getCount, 1 or 0,
     * and closes the cursor.
     */
    public Cursor itemExists(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cu = db.rawQuery("SELECT * FROM " + DB_TABLE_SCHEDULE +
                " WHERE " + ITEM_ID + "=?", new String[]{Integer.toString(id) });

        return cu;
    }

    public int getScheduleCount() {
        // Counts by loading every row and taking the cursor's size; an empty table gives 0.
        String countQuery = "SELECT * FROM " + DB_TABLE_SCHEDULE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public Integer deleteScheduleItem(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the rows deleted, 1 when the id exists and 0 otherwise; a null id throws
        // NullPointerException on unboxing.
        return db.delete(DB_TABLE_SCHEDULE, "id = ? ", new String[] { Integer.toString(id) });
    }




}
