/*
 * Opens the system notification listener settings from the launcher settings screen.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

class NotificationSettingsClickListener implements View.OnClickListener {
    final  LauncherSettingsActivity activity;

    NotificationSettingsClickListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no activity handles this action, startActivity throws. The catch then shows a
        // "Settings not found" toast instead of crashing.
        try {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (Exception e) {
            Toast.makeText(activity, "Settings not found", Toast.LENGTH_SHORT).show();
        }
    }
}
