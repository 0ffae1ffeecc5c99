/*
 * Robolectric tests that drive MainActivity as a user would. They register fake launcher apps in
 * the shadow package manager, tap desktop cells located from the stored row order, and check which
 * activity or store page gets started. Two tests destroy the activity and build a new one, to
 * check that an addition or removal survives in storage.
 */
package com.calroro.metrow10launcher.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.dao.DesktopFolderAppsDao;
import com.calroro.metrow10launcher.model.AppInfo;
import com.sublime.metro.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import desktop.CustomViews.DesktopView;
import desktop.records.ColorRecord;

@RunWith(RobolectricTestRunner.class)
public class DesktopJobsTest {

    @After
    public void tearDown() {
        // Cleared after every test, so no later test in the same JVM reads a config file set here.
        System.clearProperty("remoteconfig.file");
    }

    private static void install(String pkg, String activity) throws Exception {
        ComponentName c = new ComponentName(pkg, activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        // A MAIN action with LAUNCHER category is the filter that marks an app's entry activity,
        // so queries for launchable apps find this one.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running posted and delayed work that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, which the view takes as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the centre of the desktop cell of the stored row labelled label (cells 80x90 dp, column by column). */
    private static void tapDesktop(DesktopView v, String label) {
        // i is the row's place in ASC order; a label that is not stored ends in
        // IndexOutOfBoundsException.
        List<ColorRecord> rows = ColorRecord.getAll("Desktop", "ASC");
        int i = 0;
        while (!label.equals(rows.get(i).label)) {
            i++;
        }
        float d = v.getResources().getDisplayMetrics().density;
        // Cells per column is the usable height divided by 90 dp, at least 1. E.g. 900 px usable
        // at density 2 gives 5, so i = 7 falls in column 1, row 2, at x = left padding + 160 + 80
        // px and y = top padding + 360 + 90 px.
        int perColumn = Math.max(1, (int) ((v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / (90 * d)));
        tap(v, v.getPaddingLeft() + (i / perColumn) * 80 * d + 40 * d, v.getPaddingTop() + (i % perColumn) * 90 * d + 45 * d);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Adds an app through the start menu's long-press popup, restarts the activity and taps the
     * new cell, which must launch that app's activity.
     */
    @Test
    public void appAddedFromStartMenuPopupIsStoredAndDrawnAfterRestart() throws Exception {
        install("com.example.notes", "com.example.notes.NotesActivity");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppInfo app = new AppInfo();
        app.label = "Notes";
        app.pkg = "com.example.notes";
        app.info = new ActivityInfo();
        app.info.packageName = app.pkg;
        app.info.name = "com.example.notes.NotesActivity";
        activity.listLongClickShowPopup(activity.desktopView, app, 0);
        latestPopup().getContentView().findViewById(R.id.tv_add_to_desktop).performClick();
        // The first activity is fully torn down, so the second one can only find Notes by reading
        // storage.
        controller.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        // getNextStartedActivity removes the intent it returns, so this drains everything queued
        // during start-up and the later check sees only the tap's launch.
        while (shadowOf(again).getNextStartedActivity() != null) {
            // drop what the start-up itself started
        }
        tapDesktop(again.desktopView, "Notes");
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"),
                shadowOf(again).getNextStartedActivity().getComponent());
    }

    /**
     * Opens the seeded Apps folder from the desktop. Launching an app from the folder closes it,
     * and reopening it and then pressing the cross button removes it again.
     */
    @Test
    public void desktopFolderOpensItsAppsAndCrossClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDesktop(activity.desktopView, "Apps");
        idle(300);
        View folder = activity.findViewById(R.id.folderView);
        float d = folder.getResources().getDisplayMetrics().density;
        // middle cell of the first row: the seeded "YouTube", not installed here
        tap(folder, folder.getWidth() / 2f, 40 * d);
        assertEquals("market://details?id=com.google.android.youtube", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(activity.findViewById(R.id.folderView));

        tapDesktop(activity.desktopView, "Apps");
        idle(300);
        assertNotNull(activity.findViewById(R.id.folderView));
        activity.findViewById(R.id.cross_btn).performClick();
        assertNull(activity.findViewById(R.id.folderView));
    }

    /**
     * Removes the second of three folder apps through its popup. Checks that the grid and the
     * stored list both drop to two, and that after a restart WhatsApp is the second entry.
     */
    @Test
    public void folderAppRemovedFromItsPopupStaysRemoved() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.openDesktopFolder();
        idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) shadowOf(dialog).getView();
        grid.getChildAt(1).performLongClick();
        latestPopup().getContentView().findViewById(R.id.tv_folder_app_remove).performClick();
        idle(100);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        DesktopFolderAppsDao dao = new DesktopFolderAppsDao();
        // Polls up to 100 times 20 ms, about 2 s, until the stored folder list has two rows, so
        // the restart below reads the saved removal.
        for (int i = 0; i < 100 && dao.getAll().size() != 2; i++) {
            Thread.sleep(20);
        }
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, again.desktopFolderAppList.size());
        assertEquals("WhatsApp", again.desktopFolderAppList.get(1).appName);
    }

    /**
     * A remote config that lists one promoted app must put a Promo cell on the desktop, and
     * tapping it opens that app's store page.
     */
    @Test
    public void promotedAppSlotOpensTheStorePage() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        FileWriter writer = new FileWriter(config);
        writer.write("{\"AppIconsLite\":[{\"name\":\"Promo\",\"image\":\"dir_icon\",\"pkg\":\"com.promo.app\"}]}");
        writer.close();
        System.setProperty("remoteconfig.file", config.getPath());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 3 s of looper time lets the start-up work that reads the config and adds the slot
            // run.
            idle(3000);
            tapDesktop(activity.desktopView, "Promo");
            assertEquals("market://details?id=com.promo.app", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("remoteconfig.file");
            config.delete();
        }
    }
}
