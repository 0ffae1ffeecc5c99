/*
 * Calls the main activity's setFlags when run, so that the call can be posted or delayed on a
 * handler or view.
 */
package com.calroro.metrow10launcher.activity;

class SetFlagsRunnable implements Runnable {
    final MainActivity activity;

    SetFlagsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setFlags();
    }
}
