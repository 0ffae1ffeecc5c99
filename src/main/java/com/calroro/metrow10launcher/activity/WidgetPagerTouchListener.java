/*
 * Touch listener that InitRunnable attaches to the widgets pager. It never consumes an event; it
 * only sets the parent's interception flag on each one.
 */
package com.calroro.metrow10launcher.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a swipe on the widgets pager for the pager: while a finger is down its parents (the drawer
 * layout) may not take the gesture over.
 */
class WidgetPagerTouchListener implements View.OnTouchListener {
    final InitRunnable parent;

    WidgetPagerTouchListener(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Every event other than UP or CANCEL sets the flag, so once the finger lifts the parents
        // may intercept again.
        v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        // The pager still handles the touch itself.
        return false;
    }
}
