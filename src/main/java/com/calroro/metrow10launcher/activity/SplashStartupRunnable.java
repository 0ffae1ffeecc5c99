/*
 * Runnable that, unless the splash intent carries a pkgeName extra, sets the splash time to zero
 * and calls startup. With the extra it does nothing.
 */
package com.calroro.metrow10launcher.activity;

import android.util.Log;

class SplashStartupRunnable implements Runnable {

    final SplashActivity activity;

    SplashStartupRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!this.activity.intent.hasExtra("pkgeName")) {
            this.activity.splashTime = 0;
            Log.i("SplashActivity999", "onCreate Startup");
            this.activity.startup();
        }
    }
}
