/*
 * Long-click handler for the taskbar clock, created by InitRunnable. It starts the system date
 * settings screen from MainActivity.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * A long press on the taskbar clock opens the system date and time settings.
 */
class DateTimeLongClickListener implements View.OnLongClickListener {
    final InitRunnable parent;

    DateTimeLongClickListener(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v) {
        parent.mainActivity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        // Returning true consumes the press, so no ordinary click fires after it.
        return true;
    }
}
