/*
 * Keeps the ids of the added app widgets in a SQLite table on the database shared through
 * DesktopDbHelper. insert appends an id, delete removes it, and getAll returns the pages in the
 * order they were added.
 */
package com.calroro.metrow10launcher.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calroro.metrow10launcher.model.WidgetItem;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDbHelper;

/**
 * The ids of the app widgets added to the widgets pager, in the order they were added.
 */
public class WidgetIdsDao {
    private static final String TABLE = "widget_ids";
    private static final String COLUMN_WIDGET_ID = "widget_id";

    private final SQLiteDatabase database;

    public WidgetIdsDao() {
        database = DesktopDbHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_WIDGET_ID + " INTEGER NOT NULL)");
    }

    public List<WidgetItem> getAll() {
        List<WidgetItem> widgets = new ArrayList<WidgetItem>();
        // Ordering by the auto-increment id gives the order in which the widgets were added.
        Cursor cursor = database.query(TABLE, new String[]{COLUMN_WIDGET_ID}, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                widgets.add(new WidgetItem(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        return widgets;
    }

    public void insert(int widgetId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_WIDGET_ID, widgetId);
        // Duplicates are not checked for, so inserting an id twice stores two rows.
        database.insert(TABLE, null, values);
    }

    public void delete(int widgetId) {
        // Removes every row holding this id, duplicates included.
        database.delete(TABLE, COLUMN_WIDGET_ID + " = ?", new String[]{String.valueOf(widgetId)});
    }
}
