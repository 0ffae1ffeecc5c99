/*
 * Calls getIdsArray, then ColorRecord.setMaskForIcons, then refreshes the desktop grid, so the
 * grid is redrawn only after both earlier steps have returned.
 */
package com.calroro.metrow10launcher.activity;

import desktop.records.ColorRecord;

class RefreshIconsRunnable implements Runnable {
    final MainActivity activity;

    RefreshIconsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getIdsArray();
        ColorRecord.setMaskForIcons();
        this.activity.desktopView.refreshAppGrid();
    }
}
