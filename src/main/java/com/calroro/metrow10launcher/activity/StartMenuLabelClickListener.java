/*
 * Click handler created with InitRunnable for the start-menu label. It forwards the click to
 * MainActivity.showHideStartMenuText and keeps no state of its own.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class StartMenuLabelClickListener implements View.OnClickListener {
    final InitRunnable initRunnable;

    StartMenuLabelClickListener(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void onClick(View v) {
        // This does the same as StartMenuToggleClickListener; both call showHideStartMenuText.
        initRunnable.mainActivity.showHideStartMenuText();
    }
}
