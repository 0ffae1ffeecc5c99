package com.calroro.metrow10launcher.activity;

class BatteryRefreshRunnable implements Runnable {
    final InitRunnable initRunnable;

    BatteryRefreshRunnable(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void run() {
        initRunnable.activity.fetchResponse("AppIconsLite");
        // The battery widget and the last battery intent may not exist yet, so both are checked.
        if (initRunnable.activity.batteryWidget != null && initRunnable.activity.batteryIntent != null)
            initRunnable.activity.batteryWidget.batteryInfo(initRunnable.activity.batteryIntent);
    }
}
