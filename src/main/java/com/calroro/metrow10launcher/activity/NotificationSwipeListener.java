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
        // A stale swipe position is skipped, but the start menu and notification icon update below
        // still runs either way.
        if (position >= 0&& position<initRunnable.activity.notificationList.size()) {
            initRunnable.activity.notificationList.remove(position);
            initRunnable.activity.notificationAdapter.notifyDataSetChanged();
        }
        initRunnable.activity.changeNotiAndStartMenuIcon();
    }
}
