/*
 * Robolectric tests of the desktop items storage on its own. Items go in through
 * DesktopDbHelper.addItems and are read back with ColorRecord.getAll, and their labels are joined
 * into one string so the order can be checked at a glance.
 */
package com.calroro.metrow10launcher.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import desktop.db.DesktopDbHelper;
import desktop.model.DesktopItem;
import desktop.records.ColorRecord;

@RunWith(RobolectricTestRunner.class)
public class DesktopStorageTest {

    private static void add(String section, DesktopItem... items) {
        DesktopDbHelper.addItems(new ArrayList<DesktopItem>(Arrays.asList(items)), section);
    }

    private static DesktopItem app(String label) {
        // A non-hidden AppIcon whose pkg and infoName come from the label, e.g. a gives pkg.a and
        // pkg.a.Main.
        return new DesktopItem(label, "AppIcon", "pkg." + label, "pkg." + label + ".Main", false);
    }

    private static String labels(List<ColorRecord> records) {
        StringBuilder sb = new StringBuilder();
        for (ColorRecord r : records) {
            sb.append(r.label);
        }
        return sb.toString();
    }

    @Test
    public void rowsKeepTheirOrderAndRenumberingFollowsTheGivenDirection() {
        // Two calls check that the second batch continues after the first: a and b get positions 0
        // and 1, and c gets 2.
        add("Desktop", app("a"), app("b"));
        add("Desktop", app("c"));
        assertEquals("abc", labels(ColorRecord.getAll("Desktop", "ASC")));
        assertEquals("cba", labels(ColorRecord.getAll("Desktop", "DESC")));

        // DESC reads c, b, a and renumbers them 0, 1, 2, so an ASC read afterwards gives cba, with
        // a at position 2.
        DesktopDbHelper.setDefaultPositions("Desktop", "DESC");
        List<ColorRecord> renumbered = ColorRecord.getAll("Desktop", "ASC");
        assertEquals("cba", labels(renumbered));
        assertEquals(2, renumbered.get(2).position);
    }

    @Test(expected = IllegalArgumentException.class)
    public void orderOtherThanAscOrDescIsRefused() {
        // A direction carrying extra SQL is refused by the keyword check before any query runs.
        ColorRecord.getAll("Desktop", "ASC; DROP TABLE desktop_items");
    }

    @Test
    public void sectionsAreKeptApartAndOnlyDesktopIsCleared() {
        add("Desktop", app("a"));
        add("Games", app("g"));
        assertEquals("a", labels(ColorRecord.getAll("Desktop", "ASC")));

        ColorRecord.deleteAllDesktopItems();
        assertEquals("", labels(ColorRecord.getAll("Desktop", "ASC")));
        assertEquals("g", labels(ColorRecord.getAll("Games", "ASC")));
    }

    @Test
    public void saveUpdatesTheSameRow() {
        add("Desktop", app("a"));
        ColorRecord record = ColorRecord.getAll("Desktop", "ASC").get(0);
        record.notiColor = 0xff00ff00;
        // A record read back carries its _id, so save updates that row and one row with the new
        // colour remains.
        record.save();
        List<ColorRecord> again = ColorRecord.getAll("Desktop", "ASC");
        assertEquals(1, again.size());
        assertEquals(0xff00ff00, again.get(0).notiColor);
    }

    @Test
    public void deleteItemRemovesOnlyTheMatchingPlaceholderRow() {
        add("Desktop", app("a"), new DesktopItem("", "AppEmpty", "transparent", ""));
        // This constructor leaves pkg null, so the delete matches pkg IS NULL, type AppEmpty and
        // an empty label; a, whose pkg is pkg.a, stays.
        ColorRecord.deleteItem(new DesktopItem("", "AppEmpty", "transparent", ""));
        assertEquals("a", labels(ColorRecord.getAll("Desktop", "ASC")));
    }

    @Test
    public void maskIsSetOnlyOnAppIconsWithoutThemedIcon() {
        // Only plain, an AppIcon with a null themeResIdName, gets the mask; themed has a themed
        // icon name, and dir is not an AppIcon.
        add("Desktop", new DesktopItem("plain", "AppIcon", "p.a", "p.a.Main", false, 0, true, false, "theme.pkg", null),
                new DesktopItem("themed", "AppIcon", "p.b", "p.b.Main", false, 0, true, false, "theme.pkg", "ic_b"),
                new DesktopItem("dir", "FileFolderIcon", "dir_icon", "/sdcard/Music", false, "#0078d7", -1));
        ColorRecord.setMaskForIcons();
        List<ColorRecord> rows = ColorRecord.getAll("Desktop", "ASC");
        assertTrue(rows.get(0).useMask);
        assertFalse(rows.get(1).useMask);
        assertFalse(rows.get(2).useMask);
    }
}
