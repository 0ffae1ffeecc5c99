/*
 * Click handler from InitRunnable. startActivityForResult is used so the result returns to
 * MainActivity's onActivityResult under REQUEST_SETTINGS.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the launcher settings; MainActivity applies a changed setup when they return OK.
 */
class SettingsClickListener implements View.OnClickListener {
    final InitRunnable parent;

    SettingsClickListener(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.mainActivity.startActivityForResult(new Intent(parent.mainActivity, LauncherSettingsActivity.class),
                MainActivity.REQUEST_SETTINGS);
    }
}
