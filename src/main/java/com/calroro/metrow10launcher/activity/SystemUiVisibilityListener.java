/*
 * Reapplies the activity's window flags through setFlags whenever the system UI visibility
 * changes.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity mainActivity;

    SystemUiVisibilityListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        mainActivity.setFlags();
    }
}
