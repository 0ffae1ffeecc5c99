/*
 * Maps DesktopItem to rows of the desktop_items table through the shared connection from
 * DesktopDbHelper.getDatabase. A record read by getAll or getAdItemByPkg carries its _id, so a
 * later save updates that row. A record built with new has id -1, and its first save inserts a row
 * and keeps the new id. The static methods read or change rows in bulk by section (parentFolder),
 * type or package, with bound arguments everywhere except the checked sort direction.
 */
package desktop.records;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDbHelper;
import desktop.model.DesktopItem;

/**
 * A stored desktop item: one row of the desktop items table, with the fields of DesktopItem, the
 * section it belongs to (parentFolder) and its position in that section.
 */
public class ColorRecord extends DesktopItem {
    public static final String TABLE = "desktop_items";

    /**
     * -1 marks a record without a row; insert also returns -1 on failure, and then the next save
     * tries an insert again.
     */
    private long id = -1;
    /**
     * Order within the section; positions need not be unique, so reads break ties by _id.
     */
    public int position;

    /**
     * Updates this record's row, or inserts it as a new row when it has none yet.
     */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("position", position);
        values.put("type", type);
        values.put("pkg", pkg);
        values.put("label", label);
        // ContentValues stores the booleans as 1 or 0, and query turns them back with != 0.
        values.put("useMask", useMask);
        values.put("widgetId", widgetId);
        values.put("parentFolder", parentFolder);
        values.put("useTheme", useTheme);
        values.put("notiColor", notiColor);
        values.put("themePackage", themePackage);
        values.put("themeResIdName", themeResIdName);
        values.put("url", url);
        values.put("resIdName", resIdName);
        values.put("color", color);
        values.put("time", time);
        values.put("infoName", infoName);
        values.put("noti_count", noti_count);
        values.put("folderIconIndex", folderIconIndex);
        values.put("isHidden", isHidden);
        values.put("isSystemWidget", isSystemWidget);
        SQLiteDatabase db = DesktopDbHelper.getDatabase();
        if (id == -1) {
            id = db.insert(TABLE, null, values);
        } else {
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * The rows of a section ordered by position; order must be "ASC" or "DESC".
     */
    public static List<ColorRecord> getAll(String section, String order) {
        // order is joined into ORDER BY and cannot be a bound argument, so only the two keywords
        // pass; anything else throws before the query runs.
        if (!"ASC".equals(order) && !"DESC".equals(order)) {
            throw new IllegalArgumentException("order must be ASC or DESC: " + order);
        }
        // _id sorts in the same direction, so rows with equal positions come in insertion order
        // for ASC and in reverse for DESC.
        return query("parentFolder = ?", new String[]{section}, "position " + order + ", _id " + order);
    }

    public static void deleteAllDesktopItems() {
        // Only the Desktop section is cleared; rows of every other section stay.
        DesktopDbHelper.getDatabase().delete(TABLE, "parentFolder = ?", new String[]{"Desktop"});
    }

    public static List<ColorRecord> getAdItemByPkg(String pkg) {
        // Searches every section, not only Desktop.
        return query("type = ? AND pkg = ?", new String[]{"AppAdIcon", pkg}, "position ASC, _id ASC");
    }

    /**
     * Deletes the Desktop rows with the item's pkg, type and label (a null value matches a null column).
     */
    public static void deleteItem(DesktopItem item) {
        List<String> args = new ArrayList<String>();
        args.add("Desktop");
        // E.g. label "", type AppEmpty and pkg null give parentFolder = ? AND pkg IS NULL AND type
        // = ? AND label = ?, with arguments Desktop, AppEmpty and the empty string. Every matching
        // row is deleted, duplicates included.
        String where = "parentFolder = ?" + matches("pkg", item.pkg, args) + matches("type", item.type, args)
                + matches("label", item.label, args);
        DesktopDbHelper.getDatabase().delete(TABLE, where, args.toArray(new String[0]));
    }

    /**
     * App icons without a themed icon of their own are drawn on the theme's icon mask.
     */
    public static void setMaskForIcons() {
        ContentValues values = new ContentValues();
        values.put("useMask", true);
        // Runs over all sections without checking useTheme, and an empty themeResIdName counts as
        // no themed icon.
        DesktopDbHelper.getDatabase().update(TABLE, values,
                "type = ? AND (themeResIdName IS NULL OR themeResIdName = '')", new String[]{"AppIcon"});
    }

    private static String matches(String column, String value, List<String> args) {
        // column = NULL is never true in SQL, so a null value needs IS NULL and adds no argument,
        // which keeps args in step with the placeholders.
        if (value == null) {
            return " AND " + column + " IS NULL";
        }
        args.add(value);
        return " AND " + column + " = ?";
    }

    private static List<ColorRecord> query(String where, String[] args, String orderBy) {
        List<ColorRecord> records = new ArrayList<ColorRecord>();
        // A null column list selects every column; getColumnIndexOrThrow then throws if a column
        // is missing from the table.
        Cursor c = DesktopDbHelper.getDatabase().query(TABLE, null, where, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                ColorRecord r = new ColorRecord();
                r.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                r.position = c.getInt(c.getColumnIndexOrThrow("position"));
                r.type = c.getString(c.getColumnIndexOrThrow("type"));
                r.pkg = c.getString(c.getColumnIndexOrThrow("pkg"));
                r.label = c.getString(c.getColumnIndexOrThrow("label"));
                r.useMask = c.getInt(c.getColumnIndexOrThrow("useMask")) != 0;
                r.widgetId = c.getInt(c.getColumnIndexOrThrow("widgetId"));
                r.parentFolder = c.getString(c.getColumnIndexOrThrow("parentFolder"));
                r.useTheme = c.getInt(c.getColumnIndexOrThrow("useTheme")) != 0;
                r.notiColor = c.getInt(c.getColumnIndexOrThrow("notiColor"));
                r.themePackage = c.getString(c.getColumnIndexOrThrow("themePackage"));
                r.themeResIdName = c.getString(c.getColumnIndexOrThrow("themeResIdName"));
                r.url = c.getString(c.getColumnIndexOrThrow("url"));
                r.resIdName = c.getString(c.getColumnIndexOrThrow("resIdName"));
                r.color = c.getString(c.getColumnIndexOrThrow("color"));
                r.time = c.getLong(c.getColumnIndexOrThrow("time"));
                r.infoName = c.getString(c.getColumnIndexOrThrow("infoName"));
                r.noti_count = c.getInt(c.getColumnIndexOrThrow("noti_count"));
                r.folderIconIndex = c.getInt(c.getColumnIndexOrThrow("folderIconIndex"));
                r.isHidden = c.getInt(c.getColumnIndexOrThrow("isHidden")) != 0;
                r.isSystemWidget = c.getInt(c.getColumnIndexOrThrow("isSystemWidget")) != 0;
                records.add(r);
            }
        } finally {
            // Closed in finally, so a failing read does not leave the cursor open.
            c.close();
        }
        return records;
    }
}
