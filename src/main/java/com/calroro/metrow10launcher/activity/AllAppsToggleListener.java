package com.calroro.metrow10launcher.activity;

import android.view.View;

import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

class AllAppsToggleListener implements View.OnClickListener {

    final InitRunnable parent;

    AllAppsToggleListener(InitRunnable initializer) {
        this.parent = initializer;
    }

    /**
     * Closing the app list also hides the soft keyboard; opening the list leaves it alone.
     */
    public void onClick(View view) {
        if (this.parent.mainActivity.findViewById(R.id.ll_all_apps).getVisibility() == View.VISIBLE) {
            parent.mainActivity.showTiles();
            LauncherUtils.hideKeyboard(parent.mainActivity);
            return;
        }
        parent.mainActivity.showAllApps();
    }
}
