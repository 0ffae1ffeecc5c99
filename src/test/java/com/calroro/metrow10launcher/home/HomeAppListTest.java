/*
 * Checks the launcher's app list against five fake apps installed before each test, with the label
 * Cherry written into the hidden_apps preference set. Each test starts the launcher through
 * Home.start and then reads two things: main.appList for the labels currently shown, and the
 * ListView adapter, whose items are rows of ListEntry. The tests cover hidden-app handling, letter
 * sections, reuse of row views, the alphabet jump grid, search filtering, the long-press popup,
 * and reloading after a package is added. clearRemoteConfig removes the system property that one
 * test sets, so it cannot leak into later tests in the same JVM.
 */
package com.calroro.metrow10launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.listitem.ListEntry;
import com.calroro.metrow10launcher.model.AppInfo;
import com.calroro.metrow10launcher.model.SectionItem;
import com.sublime.metro.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import desktop.records.ColorRecord;

@RunWith(RobolectricTestRunner.class)
public class HomeAppListTest {
    MainActivity main;
    ListView list;

    @Before
    public void installApps() throws Exception {
        Home.install("org.fruit.apricot", "Apricot");
        Home.install("org.fruit.apple", "Apple");
        // The lower-case label checks that sorting ignores case: avocado is expected between
        // Apricot and Banana.
        Home.install("org.fruit.avocado", "avocado");
        Home.install("org.fruit.banana", "Banana");
        Home.install("org.fruit.cherry", "Cherry");
        // The hidden set holds labels, not package names. It is written before start so that
        // startup reads it.
        PreferenceManager.getDefaultSharedPreferences(Home.context()).edit()
                .putStringSet("hidden_apps", new HashSet<String>(Arrays.asList("Cherry"))).apply();
    }

    @After
    public void clearRemoteConfig() {
        System.clearProperty("remoteconfig.file");
    }

    private void start() throws Exception {
        main = Home.start();
        list = (ListView) main.findViewById(R.id.lv_apps);
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<String>();
        // appList holds only what the activity currently shows, so these labels already reflect
        // hidden apps and search text.
        for (AppInfo app : main.appList) {
            labels.add(app.label);
        }
        return labels;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<ListEntry> rowAt(int position) {
        // Each adapter item is a whole row of ListEntry objects, hence the unchecked cast.
        return (ArrayList<ListEntry>) list.getAdapter().getItem(position);
    }

    /** Hidden apps left out, A-Z in sections of two per row; a tap launches and counts. */
    @Test
    public void appsAreSortedIntoSectionRowsAndATapLaunches() throws Exception {
        start();
        // Cherry is left out because it is hidden. Besides the four visible installed apps, the
        // list is expected to also hold a Launcher entry.
        assertEquals(Arrays.asList("Apple", "Apricot", "avocado", "Banana", "Launcher"), labels());
        // Each row has a first slot, either a letter header or a non-section entry, followed by up
        // to two apps: row 0 is [A, Apple, Apricot], row 1 is [non-section, avocado], row 2 is [B,
        // Banana], and row 3 holds Launcher, giving 4 rows.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("A", ((SectionItem) rowAt(0).get(0)).getAlphabet());
        assertEquals(3, rowAt(0).size());
        assertFalse(rowAt(1).get(0).isSection());
        assertEquals("avocado", ((AppInfo) rowAt(1).get(1)).label);
        assertEquals("B", ((SectionItem) rowAt(2).get(0)).getAlphabet());

        // rl_two is the second app slot, which in row 0 is Apricot.
        Home.row(list, 0).findViewById(R.id.rl_two).performClick();
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals("org.fruit.apricot.Main", launched.getComponent().getClassName());
        // adCount starts at 0 in fresh preferences, so a single launch must leave it at 1.
        assertEquals(1, main.sharedPreferences.getInt("adCount", 0));
    }

    /** Rule: with isShowHiddenApp the hidden app stays in the list, marked. */
    @Test
    public void shownHiddenAppIsMarked() throws Exception {
        // Must be written before start, because the list is built during startup.
        PreferenceManager.getDefaultSharedPreferences(Home.context()).edit().putBoolean("isShowHiddenApp", true).apply();
        start();
        assertTrue(labels().contains("Cherry"));
        // With Cherry shown, the rows run A, A, B, C, L, so row 3 has Cherry in its first app
        // slot.
        View cherryRow = Home.row(list, 3);
        assertEquals(View.VISIBLE, cherryRow.findViewById(R.id.iv_hidden_icon_one).getVisibility());
        // allApps counts all six labels, the hidden Cherry included.
        assertEquals(6, MainActivity.allApps.size());
    }

    /** Rule: a row view that hid an app with no label shows the named app of the row it is reused for. */
    @Test
    public void reusedRowShowsItsFirstAppAgain() throws Exception {
        Home.install("org.fruit.blank", "");
        start();
        View reused = Home.row(list, 0);
        assertEquals(View.GONE, reused.findViewById(R.id.rl_one).getVisibility());
        // Passing the row-0 view back as convertView makes the adapter rebind it for row 1; the
        // adapter must reset the visibility of the first app slot, or the GONE from row 0 would
        // carry over.
        reused = list.getAdapter().getView(1, reused, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.rl_one).getVisibility());
    }

    /** A section letter opens the alphabet grid; a letter closes it and jumps there. */
    @Test
    public void alphabetGridJumpsToASection() throws Exception {
        start();
        // Row 0's section view is the A header.
        Home.row(list, 0).findViewById(R.id.tv_Section).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gv_alphabets);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid has one cell per letter section in the list: A, B and L.
        assertEquals(3, grid.getAdapter().getCount());
        // Cell 1 is B, and its section header sits at list position 2.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getSelectedItemPosition());
    }

    /** Typed text keeps labels starting with it (any case); empty restores; Enter ends. */
    @Test
    public void searchFiltersByLabelStart() throws Exception {
        start();
        // Each setText filters at once, with no idling, because the assertion comes straight after
        // it.
        main.searchBar.setText("av");
        assertEquals(Arrays.asList("avocado"), labels());
        // Matching ignores case but only looks at the start: "Ap" keeps Apple and Apricot, and
        // avocado fails at its second letter.
        main.searchBar.setText("Ap");
        assertEquals(Arrays.asList("Apple", "Apricot"), labels());
        // Both matches fit into one row under a single A header.
        assertEquals(1, list.getAdapter().getCount());
        // "ple" occurs inside Apple but not at its start, so nothing is left.
        main.searchBar.setText("ple");
        assertTrue(labels().isEmpty());
        main.searchBar.setText("");
        assertEquals(5, labels().size());
        main.searchBar.requestFocus();
        // Enter is expected to take focus away from the search bar.
        main.searchBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(main.searchBar.hasFocus());
    }

    /** Long press offers add-to-desktop and uninstall. */
    @Test
    public void longPressAddsToDesktopOrUninstalls() throws Exception {
        start();
        // The long press is consumed, so lifting the finger does not also launch the app.
        assertTrue(Home.row(list, 0).findViewById(R.id.rl_one).performLongClick());
        // The popup must be fetched right after the long press, because Home.popup returns only
        // the newest one.
        PopupWindow popup = Home.popup();
        popup.getContentView().findViewById(R.id.tv_add_to_desktop).performClick();
        // Choosing an action closes the popup.
        assertFalse(popup.isShowing());
        boolean onDesktop = false;
        // Looks for a desktop record of type AppIcon that carries Apple's package and label; |=
        // keeps a match once one is found.
        for (ColorRecord r : ColorRecord.getAll("Desktop", "ASC")) {
            onDesktop |= "AppIcon".equals(r.type) && "org.fruit.apple".equals(r.pkg) && "Apple".equals(r.label);
        }
        assertTrue(onDesktop);

        // Slot one of row 1 is avocado.
        Home.row(list, 1).findViewById(R.id.rl_one).performLongClick();
        Home.popup().getContentView().findViewById(R.id.tv_uninstall).performClick();
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall request names the package through a package: data URI.
        assertEquals("package:org.fruit.avocado", uninstall.getDataString());
    }

    /** An install reloads the list; an installed promoted app takes over its desktop ad slot. */
    @Test
    public void installReloadsAppsAndReplacesThePromotedAdSlot() throws Exception {
        // Points remote config at a test JSON file; the @After method clears the property again.
        System.setProperty("remoteconfig.file", "stubs/data/remote_config.json");
        start();
        Home.idle(2100);
        // After 2100 ms of looper time, the desktop is expected to hold exactly one ad item for a
        // package that is not installed yet.
        assertEquals(1, ColorRecord.getAdItemByPkg("com.example.notes").size());

        Home.install("com.example.notes", "Notes");
        // The install is announced with an explicit PACKAGE_ADDED broadcast that carries a
        // package: data URI.
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        // The reload and the swap of the ad slot are polled for, not checked once.
        Home.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return labels().contains("Notes") && ColorRecord.getAdItemByPkg("com.example.notes").isEmpty();
            }
        });
        boolean appIcon = false;
        for (ColorRecord r : ColorRecord.getAll("Desktop", "ASC")) {
            appIcon |= "AppIcon".equals(r.type) && "com.example.notes".equals(r.pkg);
        }
        assertTrue(appIcon);
        assertEquals("com.example.notes", main.sharedPreferences.getString("promotionAppPkg", ""));
        // Once the promoted app is installed, its package is recorded and isAdEnabled is turned
        // off.
        assertFalse(main.sharedPreferences.getBoolean("isAdEnabled", true));
    }
}
