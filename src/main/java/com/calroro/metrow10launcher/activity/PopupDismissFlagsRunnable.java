/*
 * Re-applies the main activity's flags by calling setFlags. PopupDismissListener posts it with a
 * delay after a popup closes.
 */
package com.calroro.metrow10launcher.activity;

class PopupDismissFlagsRunnable implements Runnable {
    final PopupDismissListener listener;

    PopupDismissFlagsRunnable(PopupDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setFlags();
    }
}
