/*
 * Close button handler for launcher settings: the click only calls the activity's
 * setResultAndFinish.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class SettingsFinishClickListener implements View.OnClickListener {
    final  LauncherSettingsActivity activity;

    SettingsFinishClickListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResultAndFinish();
    }
}
