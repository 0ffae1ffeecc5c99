/*
 * Yes-button handler for the change-launcher dialog. It starts the prepared intent in a new,
 * cleared task kept out of recents, and if starting throws anything it falls back to
 * setDefLauncher.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LauncherIntentClickListener implements DialogInterface.OnClickListener {

    final DefaultLauncherHelper helper;
    final Intent intent;

    LauncherIntentClickListener(DefaultLauncherHelper helper, Intent intent) {
        this.helper = helper;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.helper.activity.startActivity(this.intent);
        } catch (Exception e) {
            helper.setDefLauncher(this.helper.activity);
        }
    }
}
