/*
 * Holds one lazily created SQLiteOpenHelper for the desktop items table, plus static helpers
 * around it. init stores the application context and getDatabase opens the helper from it, so init
 * must run first. Every read and write, ColorRecord.save included, goes through getDatabase and so
 * shares one connection. setDefaultPositions and addItems wrap many ColorRecord saves in one
 * transaction on that connection. The other methods convert density units and turn drawables,
 * including ones from other packages, into bitmaps.
 */
package desktop.db;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import desktop.model.DesktopItem;
import desktop.records.ColorRecord;

/**
 * The app's database ("desktop.db", shared with the home-screen DAOs) plus the desktop's static helpers.
 */
public class DesktopDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "desktop.db";
    private static final int DB_VERSION = 1;

    /**
     * Set only by init; a change of context closes the current helper, so the next getDatabase
     * reopens it against the new one.
     */
    private static Context appContext;
    private static DesktopDbHelper instance;

    private DesktopDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Keeps the application context; calling it again with the same application changes nothing.
     */
    public static synchronized void init(Context context) {
        // Keeping the application context means an Activity passed in is never held by this static
        // field.
        Context app = context.getApplicationContext();
        if (appContext != app) {
            if (instance != null) {
                instance.close();
                instance = null;
            }
            appContext = app;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // Created on first use; the first time the database file is opened, getWritableDatabase
        // creates the table through onCreate.
        if (instance == null) {
            instance = new DesktopDbHelper(appContext);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans are stored as INTEGER 0 or 1 and read back with != 0 in ColorRecord.query; _id
        // is the row id ColorRecord keeps so it can update a row in place.
        db.execSQL("CREATE TABLE " + ColorRecord.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, position INTEGER,"
                + " type TEXT, pkg TEXT, label TEXT, useMask INTEGER, widgetId INTEGER, parentFolder TEXT,"
                + " useTheme INTEGER, notiColor INTEGER, themePackage TEXT, themeResIdName TEXT, url TEXT,"
                + " resIdName TEXT, color TEXT, time INTEGER, infoName TEXT, noti_count INTEGER,"
                + " folderIconIndex INTEGER, isHidden INTEGER, isSystemWidget INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Renumbers the positions of a section 0..n-1 in the given order ("ASC" or "DESC").
     */
    public static void setDefaultPositions(String section, String order) {
        // Rows come back ordered by position, then _id, in the given direction. E.g. positions
        // a=0, b=1, c=2 read DESC give c, b, a, which are saved as c=0, b=1, a=2.
        List<ColorRecord> records = ColorRecord.getAll(section, order);
        SQLiteDatabase db = getDatabase();
        // One transaction, so the n saves, which reach the same connection through getDatabase,
        // commit together or not at all.
        db.beginTransaction();
        try {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).position = i;
                records.get(i).save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores each item as a new row of the section, in list order, after the section's last position.
     */
    public static void addItems(ArrayList<DesktopItem> items, String section) {
        SQLiteDatabase db = getDatabase();
        // IFNULL turns the NULL MAX of an empty section into 0. With positions 0 and 1 present,
        // next is 2, so two new items get 2 and 3.
        int next = (int) DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(position) + 1, 0) FROM " + ColorRecord.TABLE
                + " WHERE parentFolder = ?", new String[]{section});
        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                ColorRecord record = new ColorRecord();
                // updateDBItem copies neither parentFolder nor position, so the item's own
                // parentFolder is ignored and these two values stand.
                record.parentFolder = section;
                record.position = next + i;
                updateDBItem(record, items.get(i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Copies the item into the record and saves it; the record keeps its section and position.
     */
    public static void updateDBItem(ColorRecord record, DesktopItem item) {
        // Every DesktopItem field except parentFolder is copied. The record's own id decides in
        // save whether this inserts a row or updates one.
        record.type = item.type;
        record.pkg = item.pkg;
        record.label = item.label;
        record.useMask = item.useMask;
        record.widgetId = item.widgetId;
        record.useTheme = item.useTheme;
        record.notiColor = item.notiColor;
        record.themePackage = item.themePackage;
        record.themeResIdName = item.themeResIdName;
        record.url = item.url;
        record.resIdName = item.resIdName;
        record.color = item.color;
        record.time = item.time;
        record.infoName = item.infoName;
        record.noti_count = item.noti_count;
        record.folderIconIndex = item.folderIconIndex;
        record.isHidden = item.isHidden;
        record.isSystemWidget = item.isSystemWidget;
        record.save();
    }

    public static float convertDpToPixel(Context context, float dp) {
        // E.g. 80 dp at density 2.0 gives 160 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The drawable resId of package pkg (e.g. a theme package's icon background).
     */
    public static Drawable getDrawableFromPkg(Context context, String pkg, int resId) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package pkg is installed.
        return context.getPackageManager().getResourcesForApplication(pkg).getDrawable(resId, null);
    }

    /**
     * Renders the drawable into a bitmap; with toIconSize it is scaled to the launcher icon size,
     * otherwise its own size is kept.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable, boolean toIconSize) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Intrinsic sizes of 0 or less, from drawables without a size of their own, also fall back
        // to a square of the launcher's large icon size.
        if (toIconSize || width <= 0 || height <= 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            width = am.getLauncherLargeIconSize();
            height = width;
        } else if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Already a bitmap at its own size, so that bitmap is returned instead of being drawn
            // again.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
