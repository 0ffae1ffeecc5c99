package com.calroro.metrow10launcher.activity;

/**
 * Posted 600 ms after an interstitial closes to reapply the activity's flags.
 */
class SetFlagsRunnable2 implements Runnable {
    final InterstitialAdListener listener;

    SetFlagsRunnable2(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.setFlags();
    }
}
