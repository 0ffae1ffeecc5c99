/*
 * Hides the main activity's hidden-calendar layout, stops any animation on it and removes all its
 * child views, leaving it empty.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class HideCalendarRunnable implements Runnable {
    final MainActivity activity;

    HideCalendarRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ll_hidden_calendar.setVisibility(View.GONE);
        activity.ll_hidden_calendar.clearAnimation();
        activity.ll_hidden_calendar.removeAllViews();
    }
}
