package com.calroro.metrow10launcher.activity;

import android.view.View;

class HideActionCenterListener implements View.OnClickListener {

    final InitRunnable parent;

    HideActionCenterListener(InitRunnable initializer) {
        this.parent = initializer;
    }

    /**
     * Hides the action center only while it is visible; otherwise does nothing.
     */
    public void onClick(View view) {
        if (this.parent.mainActivity.ll_action_center.getVisibility() == View.VISIBLE) {
            parent.mainActivity.hideActionCenterMenu();
        }
    }
}
