/*
 * Checks what the launcher sets up on start and how it handles saved colours, the remove-ads
 * purchase and the file explorer. Each test starts the home screen through Home.start() and then
 * reads the activity's views, the ColorRecord desktop table and SharedPreferences. Purchases
 * recorded in IabHelper and the remote config path held in a system property outlive a test, so
 * the @After method clears both. The remove-ads test also resets the static
 * MainActivity.isAdRemoved and the preferences before a second start, so that start must find the
 * purchase again.
 */
package com.calroro.metrow10launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calroro.metrow10launcher.activity.ColorsActivity;
import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.model.AppAttributes;
import com.calroro.metrow10launcher.util.billing.IabHelper;
import com.google.android.gms.ads.AdListener;
import com.sublime.metro.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import desktop.model.DesktopItem;
import desktop.records.ColorRecord;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    /**
     * Runs after every test so that a recorded purchase or a remote config path cannot leak into
     * the next test. Clearing a property that was never set does nothing.
     */
    @After
    public void forgetPurchases() {
        IabHelper.clearPurchasesForTest();
        System.clearProperty("remoteconfig.file");
    }

    /** From the splash the launcher builds its screen and runs its whole setup. */
    @Test
    public void splashOpensTheHomeScreenWithItsSetupDone() throws Exception {
        MainActivity main = Home.start();
        // There are four pages because only the built-in widgets exist before any widget is added.
        assertEquals(4, main.widgets_view_pager.getAdapter().getCount());
        assertNotNull(((SwipeMenuListView) main.findViewById(R.id.lv_notifications)).getAdapter());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_clearAll).getVisibility());
        assertNotNull(((ListView) main.findViewById(R.id.lv_apps)).getAdapter());
        // Desktop records come back in ascending order, so "This PC" is first and the widget
        // entry, at position 60, is last.
        List<ColorRecord> desktop = ColorRecord.getAll("Desktop", "ASC");
        assertEquals("This PC", desktop.get(0).label);
        assertEquals("WidgetView", desktop.get(desktop.size() - 1).type);
        assertEquals(60, desktop.get(desktop.size() - 1).position);
        // At startup the launcher sends the user to the notification-listener settings.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", Home.startedAtStartup.getAction());
        // Three apps are loaded into the desktop folder list.
        assertEquals(3, main.desktopFolderAppList.size());
    }

    /** Only a saved pair of colours is applied; a colour picked from the taskbar is applied. */
    @Test
    public void taskbarAndStartMenuTakeTheSavedColours() throws Exception {
        // Only the taskbar colour is saved, without its partner, so it is ignored and the taskbar
        // keeps its default of 0xCC000000.
        PreferenceManager.getDefaultSharedPreferences(Home.context()).edit().putString("taskbar_color", "#FF112233").apply();
        MainActivity main = Home.start();
        assertEquals(0xCC000000, Home.background(main, R.id.ll_taskbar));

        // A long press on the taskbar starts ColorsActivity for a result. The test builds that
        // activity from the same intent, taps the third cell and feeds its result code and intent
        // back to the launcher.
        main.findViewById(R.id.ll_taskbar).performLongClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        ColorsActivity colors = Robolectric.buildActivity(ColorsActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) colors.findViewById(R.id.gv_colors);
        grid.getAdapter().getView(2, null, grid).performClick();
        shadowOf(main).receiveResult(pick.intent, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        // The expected colour is entry 2 of the array the grid shows, and both the taskbar and the
        // start menu take it.
        int picked = Color.parseColor(colors.getResources().getStringArray(R.array.colors)[2]);
        assertEquals(picked, Home.background(main, R.id.ll_taskbar));
        assertEquals(picked, Home.background(main, R.id.ll_all_apps));

        // A new start still shows the picked colour, so the pick was saved and not only applied.
        MainActivity again = Home.start();
        assertEquals(picked, Home.background(again, R.id.ll_taskbar));
    }

    /** The unpaid stand-in keeps ads; a purchase recorded by the test removes them and the ad slot, not This PC. */
    @Test
    public void removeAdsPurchaseOnlyCountsWhenPaid() throws Exception {
        // Points the remote config at a file that yields one ad item for com.example.notes; the
        // @After method clears it.
        System.setProperty("remoteconfig.file", "stubs/data/remote_config.json");
        MainActivity main = Home.start();
        // Idling for 2100 gives the delayed startup work time to run before the ad item is
        // counted.
        Home.idle(2100);
        assertEquals(1, ColorRecord.getAdItemByPkg("com.example.notes").size());
        assertFalse(MainActivity.isAdRemoved);
        // Without a recorded purchase the tap changes nothing: ads stay, no progress dialog is
        // left showing, and the ad item remains.
        main.findViewById(R.id.iv_remove_ads).performClick();
        Home.idle(10);
        assertFalse(MainActivity.isAdRemoved);
        assertFalse(main.pd_progressDialog.isShowing());
        assertEquals(1, ColorRecord.getAdItemByPkg("com.example.notes").size());

        // With "no_ads" recorded, the same tap removes ads: the button hides, no desktop item is
        // an "AppAdIcon", "This PC" stays first, and the ad item is gone from the table.
        IabHelper.recordPurchaseForTest("no_ads");
        main.findViewById(R.id.iv_remove_ads).performClick();
        Home.idle(10);
        assertTrue(MainActivity.isAdRemoved);
        assertEquals(View.GONE, main.findViewById(R.id.iv_remove_ads).getVisibility());
        assertEquals("This PC", main.desktopItems.get(0).label);
        for (DesktopItem item : main.desktopItems) {
            assertFalse("AppAdIcon".equals(item.type));
        }
        assertTrue(ColorRecord.getAdItemByPkg("com.example.notes").isEmpty());

        // A fresh start finds the purchase again through the inventory.
        PreferenceManager.getDefaultSharedPreferences(Home.context()).edit().clear().apply();
        // Clearing the preferences and the static flag removes every saved trace except the
        // recorded purchase, so the second start must set isAdRemoved from that purchase.
        MainActivity.isAdRemoved = false;
        MainActivity again = Home.start();
        Home.idle(2100);
        assertTrue(MainActivity.isAdRemoved);
        // The start-menu label for removing ads is hidden as well.
        assertEquals(View.GONE, again.findViewById(R.id.tv_remove_ads).getVisibility());
        assertEquals("This PC", again.desktopItems.get(0).label);
        assertTrue(ColorRecord.getAdItemByPkg("com.example.notes").isEmpty());
    }

    /** The explorer opens from the desktop, toggles with the taskbar and closes; a closed ad offers RemoveAdsDialog. */
    @Test
    public void explorerClosesAndAdCloseOffersRemoveAds() throws Exception {
        MainActivity main = Home.start();
        // Clicking the "This PC" entry opens the explorer fragment and shows the taskbar's
        // open-folder icon.
        main.onItemClickListener(new AppAttributes("This PC", 0, ""), "");
        Home.idle(10);
        assertEquals(View.VISIBLE, main.fragment_layout.getVisibility());
        assertEquals(View.VISIBLE, main.iv_folder_opened.getVisibility());
        // The folder icon toggles the home screen: the first tap shows it and the second tap hides
        // it.
        main.iv_folder_opened.performClick();
        assertEquals(View.VISIBLE, main.rl_main_screen.getVisibility());
        main.iv_folder_opened.performClick();
        assertEquals(View.GONE, main.rl_main_screen.getVisibility());

        // The fragment's close button clears myFrag, shows the home screen and hides the folder
        // icon.
        main.myFrag.getView().findViewById(R.id.cross_btn).performClick();
        Home.idle(10);
        assertNull(main.myFrag);
        assertEquals(View.VISIBLE, main.rl_main_screen.getVisibility());
        assertEquals(View.GONE, main.iv_folder_opened.getVisibility());

        // The interstitial's listener is read from its private field and closed directly, since no
        // real ad is shown.
        AdListener listener = ReflectionHelpers.getField(main.interstitial, "adListener");
        listener.onAdClosed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Remove Ads", shadowOf(dialog).getTitle().toString());
        // The neutral button stores showRemoveAdDialog as false; the read uses a default of true,
        // so a false result proves the value was written.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Home.idle(10);
        assertFalse(main.sharedPreferences.getBoolean("showRemoveAdDialog", true));
    }
}
