/*
 * Deferred task that reaches MainActivity through the listener's activity field and calls setFlags
 * when its handler runs it.
 */
package com.calroro.metrow10launcher.activity;

/**
 * Posted 600 ms after an interstitial closes to reapply the activity's flags.
 */
class InterstitialSetFlagsRunnable implements Runnable {
    final InterstitialAdListener listener;

    InterstitialSetFlagsRunnable(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.setFlags();
    }
}
