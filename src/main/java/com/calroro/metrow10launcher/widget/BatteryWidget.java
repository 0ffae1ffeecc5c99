/*
 * Battery page of the widgets pager. onFinishInflate binds the two text views from the inflated
 * layout. batteryInfo uses those views, so it must run only after inflation; it fills them from
 * the level, scale and status extras of a battery-changed intent.
 */
package com.calroro.metrow10launcher.widget;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sublime.metro.launcher.R;

/**
 * Widgets-pager page showing the battery level and whether it is charging. Inflated from
 * home_widget_battery.
 */
public class BatteryWidget extends LinearLayout {
    private TextView tvLevel;
    private TextView tvStatus;

    public BatteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLevel = (TextView) findViewById(R.id.home_tv_battery_level);
        tvStatus = (TextView) findViewById(R.id.home_tv_battery_status);
    }

    /**
     * Shows the level of an ACTION_BATTERY_CHANGED intent as a percentage of its scale. A full
     * battery still on the charger counts as charging.
     */
    public void batteryInfo(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // An intent without a status counts as unknown, so it shows as not charging.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        // Integer arithmetic truncates and never rounds up: level 37 on scale 50 gives 3700 / 50 =
        // 74, and 199 on scale 200 gives 99.
        tvLevel.setText(getContext().getString(R.string.home_battery_percent, level * 100 / scale));
        tvStatus.setText(charging ? R.string.home_battery_charging : R.string.home_battery_not_charging);
    }
}
