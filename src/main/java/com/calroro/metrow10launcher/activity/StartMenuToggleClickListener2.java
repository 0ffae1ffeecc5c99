package com.calroro.metrow10launcher.activity;

import android.view.View;

class StartMenuToggleClickListener2 implements View.OnClickListener {
    final InitRunnable initRunnable;

    StartMenuToggleClickListener2(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void onClick(View v) {
        // This does the same as StartMenuToggleClickListener; both call showHideStartMenuText.
        initRunnable.mainActivity.showHideStartMenuText();
    }
}
