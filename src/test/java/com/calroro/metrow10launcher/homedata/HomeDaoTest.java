/*
 * Checks the two small DAOs over the desktop database, one for widget ids and one for desktop
 * folder apps. DesktopDbHelper.init must run before any DAO is used, so the @Before method calls
 * it. Each test then writes with one DAO and reads back through a new one.
 */
package com.calroro.metrow10launcher.homedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calroro.metrow10launcher.dao.DesktopFolderAppsDao;
import com.calroro.metrow10launcher.dao.WidgetIdsDao;
import com.calroro.metrow10launcher.data.FolderAppItem;
import com.calroro.metrow10launcher.model.WidgetItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import desktop.db.DesktopDbHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeDaoTest {

    @Before
    public void setUp() {
        DesktopDbHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void widgetIdsKeepInsertOrderAndDeleteById() {
        WidgetIdsDao dao = new WidgetIdsDao();
        dao.insert(31);
        dao.insert(7);
        dao.insert(12);
        dao.delete(7);

        // A second DAO reads the same table back.
        List<WidgetItem> stored = new WidgetIdsDao().getAll();
        assertEquals(2, stored.size());
        assertEquals(31, stored.get(0).widgetId);
        assertEquals(12, stored.get(1).widgetId);
    }

    @Test
    public void folderAppsBulkInsertAfterDeleteAllReplacesTheList() {
        DesktopFolderAppsDao dao = new DesktopFolderAppsDao();
        dao.bulkInsert(Arrays.asList(new FolderAppItem("Old", "a.old", "a.old.Main")));
        // deleteAll empties the table, so the next bulk insert replaces the list instead of adding
        // to it.
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());

        // Maps is inserted before Mail's box and comes back first, so rows keep insert order
        // instead of being sorted by name. The apostrophe shows that a quote in a name is stored
        // intact.
        dao.bulkInsert(Arrays.asList(new FolderAppItem("Maps", "c.maps", "c.maps.Home"),
                new FolderAppItem("Mail's box", "b.mail", "b.mail.Inbox")));
        ArrayList<FolderAppItem> stored = new DesktopFolderAppsDao().getAll();
        assertEquals(2, stored.size());
        assertEquals("Maps", stored.get(0).appName);
        assertEquals("Mail's box", stored.get(1).appName);
        assertEquals("b.mail", stored.get(1).pkg);
        assertEquals("b.mail.Inbox", stored.get(1).infoName);
    }
}
