/*
 * Refreshes data for the main activity: it fetches the "AppIconsLite" response, then updates the
 * battery widget from the last battery intent.
 */
package com.calroro.metrow10launcher.activity;

class BatteryRefreshRunnable implements Runnable {
    final InitRunnable initRunnable;

    BatteryRefreshRunnable(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void run() {
        initRunnable.mainActivity.fetchResponse("AppIconsLite");
        // The widget or the intent may still be null before they are set up, and in that case the
        // update is skipped.
        if (initRunnable.mainActivity.batteryWidget != null && initRunnable.mainActivity.batteryIntent != null)
            initRunnable.mainActivity.batteryWidget.batteryInfo(initRunnable.mainActivity.batteryIntent);
    }
}
