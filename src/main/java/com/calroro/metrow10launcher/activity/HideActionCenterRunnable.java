/*
 * Hides MainActivity's action center panel by setting it GONE and clearing any animation still
 * attached to it.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class HideActionCenterRunnable implements Runnable {
    final MainActivity activity;

    HideActionCenterRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.ll_action_center.setVisibility(View.GONE);
        this.activity.ll_action_center.clearAnimation();
    }
}
