/*
 * ViewPager adapter for MainActivity's widget strip. instantiateItem inflates a page and reads the
 * widget id at that position. It fills the page's container with either a built-in widget view,
 * which it also stores in MainActivity's fields so MainActivity can update it later, or a host
 * view from MainActivity's AppWidgetHost. destroyItem only detaches the page. The remove flag is
 * final, so switching mode means building a new adapter.
 */
package com.calroro.metrow10launcher.adapter;

import android.appwidget.AppWidgetProviderInfo;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.model.WidgetItem;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.calroro.metrow10launcher.widget.BatteryWidget;
import com.calroro.metrow10launcher.widget.RamWidget;
import com.calroro.metrow10launcher.widget.StorageWidget;
import com.calroro.metrow10launcher.widget.WeatherWidget;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

/**
 * One page per WidgetItem. Ids 10001-10004 are the built-in battery, weather, RAM and storage
 * widgets; any other id is an app widget hosted by MainActivity's AppWidgetHost. In remove mode
 * every page also shows a delete control.
 */
public class WidgetsPagerAdapter extends PagerAdapter {
    /**
     * These four ids are matched before any AppWidgetManager lookup, so they never reach
     * getAppWidgetInfo.
     */
    public static final int BATTERY_WIDGET_ID = 10001;
    public static final int WEATHER_WIDGET_ID = 10002;
    public static final int RAM_WIDGET_ID = 10003;
    public static final int STORAGE_WIDGET_ID = 10004;

    public MainActivity context;
    /**
     * Kept by reference, not copied: changes to this list show up on the next getCount and
     * instantiateItem.
     */
    public ArrayList<WidgetItem> widgets;
    private final boolean isRemoveMode;

    public WidgetsPagerAdapter(MainActivity context, ArrayList<WidgetItem> widgets, boolean isRemoveMode) {
        this.context = context;
        this.widgets = widgets;
        this.isRemoveMode = isRemoveMode;
    }

    @Override
    public int getCount() {
        return widgets.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is returned as its own key object.
        return view == object;
    }

    /**
     * Pages are rebuilt after any change, so each delete control holds its page's current
     * position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View page = inflater.inflate(R.layout.home_widget_page, container, false);
        FrameLayout widgetContainer = (FrameLayout) page.findViewById(R.id.home_widget_container);
        // The page's contents depend only on this id; no other field of the WidgetItem is read
        // here.
        int id = widgets.get(position).widgetId;

        if (id == BATTERY_WIDGET_ID) {
            // Inflated with attachToRoot false and added by hand, so the cast gets the
            // BatteryWidget itself rather than the container.
            BatteryWidget battery = (BatteryWidget) inflater.inflate(R.layout.home_widget_battery, widgetContainer, false);
            widgetContainer.addView(battery);
            // Only the most recently built battery page is kept; rebuilding the pages replaces
            // this reference.
            context.batteryWidget = battery;
            // Until the next battery broadcast, the last one MainActivity received is shown.
            if (context.batteryIntent != null)
                battery.batteryInfo(context.batteryIntent);
        } else if (id == WEATHER_WIDGET_ID) {
            WeatherWidget weather = (WeatherWidget) inflater.inflate(R.layout.home_widget_weather, widgetContainer, false);
            widgetContainer.addView(weather);
            context.weatherWidget = weather;
            // The weather page is filled from whatever LauncherUtils.RetriveWeatherInfo returns
            // when the page is built.
            weather.updateWeather(LauncherUtils.RetriveWeatherInfo(context), context);
        } else if (id == RAM_WIDGET_ID) {
            RamWidget ram = (RamWidget) inflater.inflate(R.layout.home_widget_ram, widgetContainer, false);
            widgetContainer.addView(ram);
            context.ramWidget = ram;
            ram.memoryInfo(context);
        } else if (id == STORAGE_WIDGET_ID) {
            StorageWidget storage = (StorageWidget) inflater.inflate(R.layout.home_widget_storage, widgetContainer, false);
            widgetContainer.addView(storage);
            context.storageWidget = storage;
            storage.updateStorageWidget();
        } else {
            // getAppWidgetInfo returns null for an id with no bound provider, which the else
            // branch shows as an unavailable notice.
            AppWidgetProviderInfo info = context.appWidgetManager.getAppWidgetInfo(id);
            if (info != null) {
                // A fresh host view is created every time the page is built, which, with
                // POSITION_NONE, means after every data change.
                widgetContainer.addView(context.appWidgetHost.createView(context, id, info));
            } else {
                // The widget's provider is gone (e.g. its app was uninstalled).
                TextView text = (TextView) inflater.inflate(R.layout.home_widget_unavailable, widgetContainer, false);
                widgetContainer.addView(text);
            }
        }

        // The delete control is hidden by the layout.
        if (isRemoveMode) {
            View delete = page.findViewById(R.id.home_tv_delete_widget);
            delete.setVisibility(View.VISIBLE);
            // Gets this adapter and the page index as they are at build time.
            delete.setOnClickListener(new DeleteWidgetClickListener(this, position));
        }
        // instantiateItem must add the page to the container itself and return the object that
        // isViewFromObject compares; here both are the page.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page view is removed; MainActivity's widget fields still point at the removed
        // views until a new page replaces them.
        container.removeView((View) object);
    }
}
