/*
 * Reapplies the activity's window flags through setFlags, reaching the activity through the
 * dismiss listener's fragment context, which must be a MainActivity.
 */
package com.calroro.metrow10launcher.activity;

class FlagsRefresher implements Runnable {
    final ExplorerPopupDismissListener listener;

    FlagsRefresher(ExplorerPopupDismissListener listener) {
        this.listener =listener;
    }

    @Override
    public void run() {
        ((MainActivity)listener.fragment.mcontext).setFlags();
    }
}
