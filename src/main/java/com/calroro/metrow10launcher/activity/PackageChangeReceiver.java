/*
 * Broadcast receiver that reloads MainActivity's app list when a package changes, passing true for
 * an added package and false for a removed one.
 */
package com.calroro.metrow10launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    PackageChangeReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The two checks are independent, but a broadcast carries one action, so one broadcast
        // triggers at most one reload.
        if (intent.getAction().matches(Intent.ACTION_PACKAGE_ADDED)) {
            mainActivity.loadApps(true);
        }

        if (intent.getAction().matches(Intent.ACTION_PACKAGE_REMOVED)) {
            mainActivity.loadApps(false);
        }
    }
}
