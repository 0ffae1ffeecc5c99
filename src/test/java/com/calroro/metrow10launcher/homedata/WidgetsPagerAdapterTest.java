/*
 * Checks how WidgetsPagerAdapter turns widget ids into pager pages. Ids 10001 to 10004 map to the
 * activity's own battery, weather, RAM and storage widget views, and any other id becomes an
 * app-widget page. The third constructor argument turns remove mode on, which shows a delete
 * button that removes the id from widgetIdsDAO and from modifiedWidgetsArrayList.
 */
package com.calroro.metrow10launcher.homedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.adapter.WidgetsPagerAdapter;
import com.calroro.metrow10launcher.model.WidgetItem;
import com.sublime.metro.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetsPagerAdapterTest {

    /**
     * A page's widget is the first child of its container.
     */
    private static View content(View page) {
        return ((ViewGroup) page.findViewById(R.id.home_widget_container)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void builtInIdsGetTheirWidgetsAndRemoveModeDeletesThePagesWidget() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id is stored first so that deleting the page for 77 has a row to remove.
        activity.widgetIdsDAO.insert(77);
        ArrayList<WidgetItem> widgets = new ArrayList<WidgetItem>();
        for (int id : new int[]{10001, 10002, 10003, 10004, 77}) {
            widgets.add(new WidgetItem(id));
        }
        WidgetsPagerAdapter adapter = new WidgetsPagerAdapter(activity, widgets, true);
        FrameLayout container = new FrameLayout(activity);
        View[] pages = new View[widgets.size()];
        // Every page is built into the same container, one for each widget in order.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = (View) adapter.instantiateItem(container, i);
        }

        assertSame(activity.batteryWidget, content(pages[0]));
        assertSame(activity.weatherWidget, content(pages[1]));
        assertSame(activity.ramWidget, content(pages[2]));
        assertSame(activity.storageWidget, content(pages[3]));
        // No weather has been saved yet.
        assertEquals("No weather yet", text(pages[1], R.id.home_tv_weather_temperature));
        assertTrue(text(pages[2], R.id.home_tv_ram_info).contains(" free of "));
        assertTrue(text(pages[3], R.id.home_tv_storage_info).contains(" free of "));
        // Id 77 has no provider: a plain text page.
        assertEquals("Widget unavailable", ((TextView) content(pages[4])).getText().toString());

        // Level 30 on a scale of 200 shows as 15%, so the level is scaled rather than shown raw;
        // the charging status shows as "Charging".
        activity.batteryWidget.batteryInfo(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("15%", text(pages[0], R.id.home_tv_battery_level));
        assertEquals("Charging", text(pages[0], R.id.home_tv_battery_status));

        View delete = pages[4].findViewById(R.id.home_tv_delete_widget);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete removes id 77 from the table and leaves the four built-in widgets in the
        // list.
        assertTrue(activity.widgetIdsDAO.getAll().isEmpty());
        assertEquals(4, activity.modifiedWidgetsArrayList.size());

        // With remove mode off, the delete button is GONE.
        View normalPage = (View) new WidgetsPagerAdapter(activity, widgets, false).instantiateItem(container, 0);
        assertEquals(View.GONE, normalPage.findViewById(R.id.home_tv_delete_widget).getVisibility());
    }
}
