/*
 * Click handler that holds an InitRunnable and, on click, reaches the main activity through it to
 * toggle the start menu text. It keeps no state of its own.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class StartMenuToggleClickListener implements View.OnClickListener {
    final InitRunnable initRunnable;

    StartMenuToggleClickListener(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void onClick(View v) {
        // This does the same as StartMenuLabelClickListener; both call showHideStartMenuText.
        initRunnable.mainActivity.showHideStartMenuText();
    }
}
