/*
 * Removes a notification from the main activity's list when a swipe ends, then updates the
 * notification and start menu icons.
 */
package com.calroro.metrow10launcher.activity;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class NotificationSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final  InitRunnable initRunnable;

    NotificationSwipeListener(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {
        // The range check skips a position outside the list, such as -1. The icons are updated
        // afterwards either way.
        if (position >= 0&& position<initRunnable.mainActivity.notificationList.size()) {
            initRunnable.mainActivity.notificationList.remove(position);
            initRunnable.mainActivity.notificationAdapter.notifyDataSetChanged();
        }
        initRunnable.mainActivity.changeNotiAndStartMenuIcon();
    }
}
