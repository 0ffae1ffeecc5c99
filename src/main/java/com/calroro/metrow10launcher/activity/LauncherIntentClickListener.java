package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LauncherIntentClickListener implements DialogInterface.OnClickListener {

    final DefaultLauncherHelper helper;
    final Intent intent;

    LauncherIntentClickListener(DefaultLauncherHelper helper2, Intent intent2) {
        this.helper = helper2;
        this.intent = intent2;
    }

    /**
     * If the settings screen cannot be started, this falls back to setDefLauncher. setFlags
     * replaces any flags already on the intent.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            this.intent.setFlags(276856832);
            this.helper.activity.startActivity(this.intent);
        } catch (Exception e) {
            helper.setDefLauncher(this.helper.activity);
        }
    }
}
