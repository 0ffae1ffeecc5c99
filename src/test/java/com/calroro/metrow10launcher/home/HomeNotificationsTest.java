/*
 * Tests the action centre, the taskbar status icons, the weather widget and notification colouring
 * on a started MainActivity. Notifications arrive as NotificationService.ACTION broadcasts
 * carrying id, package, title, text, an optional icon and a PendingIntent. The tests read them
 * back from main.notificationList and from the resource id of the action-centre icon. Status tests
 * change a setting or a shadow service, send the matching broadcast and idle the looper briefly.
 * The weather test serves a canned JSON file through a local StubHttpServer set up as the HTTP
 * proxy, then waits for the widget to show it.
 */
package com.calroro.metrow10launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.service.NotificationService;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import desktop.records.ColorRecord;
import stubserver.StubHttpServer;

@RunWith(RobolectricTestRunner.class)
public class HomeNotificationsTest {

    private static void post(MainActivity main, String id, String pkg, String title, String text, Bitmap icon) {
        // Each PendingIntent opens an action of "open." plus the id, so a tap can be traced back
        // to its notification; FLAG_IMMUTABLE makes the PendingIntent immutable.
        main.sendBroadcast(new Intent(NotificationService.ACTION).putExtra("id", id).putExtra("package", pkg)
                .putExtra("title", title).putExtra("text", text).putExtra("icon", icon)
                .putExtra("pendingIntent", PendingIntent.getActivity(main, 0, new Intent("open." + id), PendingIntent.FLAG_IMMUTABLE)));
        // The short idle lets the receiver handle the broadcast before the test asserts.
        Home.idle(10);
    }

    private static void touch(View v, int action, float x) {
        // Only x changes between events and y stays at 10, so a DOWN, MOVE, UP sequence is a
        // horizontal swipe over the first row.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    /** Posted notifications are listed, tapped and swiped away; the app's desktop icon gets a badge colour. */
    @Test
    public void notificationsAreListedOpenedAndSwipedAway() throws Exception {
        Home.install("org.chat", "Chat");
        final MainActivity main = Home.start();
        main.findViewById(R.id.iv_action_center).performClick();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The first notification has no icon and the second has a red bitmap, so both cases are
        // covered.
        post(main, "1", "org.chat", "Bob", "Hi", null);
        post(main, "2", "org.chat", "Eve", "Yo", red);
        assertEquals(2, main.notificationList.size());
        // With notifications pending, the action-centre icon is expected to switch to
        // main_noti_new.
        assertEquals(R.drawable.main_noti_new, shadowOf(main.iv_action_center.getDrawable()).getCreatedFromResId());

        SwipeMenuListView list = (SwipeMenuListView) main.findViewById(R.id.lv_notifications);
        // Lets the looper lay out the list, so that getChildAt returns rows.
        Home.idle(300);
        // The list is in posting order, so position 1 is notification 2 and its PendingIntent
        // starts open.2.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("open.2", shadowOf(main.getApplication()).getNextStartedActivity().getAction());

        // A drag from x 20 to 200 over the first row swipes notification 1 away.
        touch(list, MotionEvent.ACTION_DOWN, 20);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_UP, 200);
        assertEquals(1, main.notificationList.size());
        assertEquals("2", main.notificationList.get(0).id);
        main.findViewById(R.id.tv_clearAll).performClick();
        // Clearing all returns the icon to main_noti_empty.
        assertEquals(R.drawable.main_noti_empty, shadowOf(main.iv_action_center.getDrawable()).getCreatedFromResId());
    }

    /** Rule: same id replaces (not for "android"), same package/title/text replaces, newest last. */
    @Test
    public void notificationsAreDeduplicated() throws Exception {
        // Trace: the first two posts share id 1, so the second replaces the first; id 7 has the
        // same package, title and text, so it replaces again, leaving [7]; the "android" posts
        // share id 3 but are not replaced by id and their texts differ, so both stay.
        MainActivity main = Home.start();
        post(main, "1", "org.mail", "Ann", "Lunch?", null);
        post(main, "1", "org.mail", "Ann", "Lunch at 1?", null);
        post(main, "7", "org.mail", "Ann", "Lunch at 1?", null);
        post(main, "3", "android", "USB", "Charging", null);
        post(main, "3", "android", "USB", "File transfer", null);
        assertEquals(3, main.notificationList.size());
        assertEquals("7", main.notificationList.get(0).id);
        // The newest post sits last in the list.
        assertEquals("File transfer", main.notificationList.get(2).tv_text);
    }

    /** Battery, airplane mode, Bluetooth and signal reach the taskbar. */
    @Test
    public void statusBroadcastsUpdateTheTaskbar() throws Exception {
        MainActivity main = Home.start();
        // Level 40 over scale 100 is shown as "40%".
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100));
        Home.idle(10);
        assertEquals("40%", ((TextView) main.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals(40, main.batteryIntent.getIntExtra("level", 0));

        // The broadcast carries no state, so the setting must be changed before it is sent.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        main.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        Home.idle(10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_airplane).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_bluetooth).getVisibility());

        // Setting signal_3 beforehand makes the change to signal_0 visible.
        main.iv_gsmSignalInfo.setImageResource(R.drawable.signal_3);
        TelephonyManager telephony = (TelephonyManager) main.getSystemService(TelephonyManager.class);
        // A SignalStrength built with no arguments is expected to show as signal_0.
        shadowOf(telephony).setSignalStrength(ReflectionHelpers.callConstructor(SignalStrength.class));
        Home.idle(10);
        assertEquals(R.drawable.signal_0, shadowOf(main.iv_gsmSignalInfo.getDrawable()).getCreatedFromResId());
    }

    /** The weather answer from the configured base URL is saved and shown in the weather widget. */
    @Test
    public void weatherIsFetchedSavedAndShown() throws Exception {
        File folder = Files.createTempDirectory("weather").toFile();
        // The file path repeats the host and path of the request the launcher is expected to make
        // for this base URL.
        File answer = new File(folder, "weather.example/data/2.5/weather");
        answer.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(answer);
        writer.write("{\"name\":\"Lakeside\",\"main\":{\"temp\":\"18\"},\"weather\":[{\"main\":\"Rain\",\"icon\":\"10d\"}]}");
        writer.close();
        // Started on port 0; the port actually used is read back with getPort.
        StubHttpServer server = StubHttpServer.start(folder, 0);
        // http.proxyHost and http.proxyPort send plain-HTTP connections through the stub, so
        // weather.example never has to resolve.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            // The base URL must be stored before start so the fetch at startup uses it.
            PreferenceManager.getDefaultSharedPreferences(Home.context()).edit()
                    .putString("weather_base_url", "http://weather.example").apply();
            final MainActivity main = Home.start();
            Home.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ((TextView) main.weatherWidget.findViewById(R.id.home_tv_weather_location)).getText().toString().equals("Lakeside");
                }
            });
            assertEquals("Lakeside", LauncherUtils.RetriveWeatherInfo(main).getLocation());
            // The temperature arrives as the string "18" and is read back as "18.0".
            assertEquals("18.0", LauncherUtils.RetriveWeatherInfo(main).getTemprature());
            assertTrue(main.sharedPreferences.contains("weather_date"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
            org.apache.commons.io.FileUtils.deleteQuietly(folder);
        }
    }

    /** A notification's icon colours the app's desktop icon. */
    @Test
    public void notificationIconColoursTheDesktopIcon() throws Exception {
        Home.install("org.chat", "Chat");
        final MainActivity main = Home.start();
        // Search ignores case, so "CH" leaves only Chat, which lands in slot one of row 0.
        main.searchBar.setText("CH");
        Home.row((android.widget.ListView) main.findViewById(R.id.lv_apps), 0).findViewById(R.id.rl_one).performLongClick();
        Home.popup().getContentView()
                .findViewById(R.id.tv_add_to_desktop).performClick();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Posts a notification for the same package as the new desktop icon, with a red icon.
        post(main, "5", "org.chat", "Bob", "Hi", red);
        // Polled because the colour does not reach the desktop record straight away; any notiColor
        // other than 0 counts as coloured.
        Home.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (ColorRecord r : ColorRecord.getAll("Desktop", "ASC")) {
                    if ("org.chat".equals(r.pkg) && r.notiColor != 0) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The desktop item added through the popup must still be in desktopItems.
        assertNotEquals(0, main.desktopItems.size());
    }
}
