/*
 * Runnable that calls MainActivity.updateDataAndHotSpot when it runs, so the refresh can be
 * posted.
 */
package com.calroro.metrow10launcher.activity;

class HotSpotUpdater implements Runnable {
    final MainActivity mainActivity;

    HotSpotUpdater(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.updateDataAndHotSpot();
    }
}
