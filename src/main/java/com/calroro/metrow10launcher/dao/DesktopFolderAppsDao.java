/*
 * Keeps the desktop folder's apps in a SQLite table on the database shared through
 * DesktopDbHelper. The folder is saved as a whole: the caller runs deleteAll, then bulkInsert with
 * the new list, and getAll reads the rows back in that same order. Each instance makes sure the
 * table exists, so any instance can be the first one used.
 */
package com.calroro.metrow10launcher.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calroro.metrow10launcher.data.FolderAppItem;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDbHelper;

/**
 * The apps of the desktop folder, in list order.
 */
public class DesktopFolderAppsDao {
    private static final String TABLE = "desktop_folder_apps";
    private static final String COLUMN_APP_NAME = "app_name";
    private static final String COLUMN_PKG = "pkg";
    private static final String COLUMN_INFO_NAME = "info_name";

    private final SQLiteDatabase database;

    public DesktopFolderAppsDao() {
        database = DesktopDbHelper.getDatabase();
        // The table is created here rather than by the helper, so every instance of this class can
        // rely on it existing before its first query.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_APP_NAME + " TEXT, " + COLUMN_PKG + " TEXT, " + COLUMN_INFO_NAME + " TEXT)");
    }

    public ArrayList<FolderAppItem> getAll() {
        ArrayList<FolderAppItem> apps = new ArrayList<FolderAppItem>();
        // Ordering by the AUTOINCREMENT id gives insertion order, and ids keep growing after
        // deleteAll, so a fresh bulkInsert still reads back in list order.
        Cursor cursor = database.query(TABLE, new String[]{COLUMN_APP_NAME, COLUMN_PKG, COLUMN_INFO_NAME},
                null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                // The columns are read by index, so these indexes must follow the order of the
                // projection above.
                apps.add(new FolderAppItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    public void deleteAll() {
        // A null where-clause removes every row.
        database.delete(TABLE, null, null);
    }

    /**
     * Appends every item in one transaction; the caller clears the table first with deleteAll().
     */
    public void bulkInsert(List<FolderAppItem> apps) {
        database.beginTransaction();
        try {
            for (FolderAppItem app : apps) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_APP_NAME, app.appName);
                values.put(COLUMN_PKG, app.pkg);
                values.put(COLUMN_INFO_NAME, app.infoName);
                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // so the other rows are still committed.
                database.insert(TABLE, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example when an item throws, this rolls back
            // every insert of the batch.
            database.endTransaction();
        }
    }
}
