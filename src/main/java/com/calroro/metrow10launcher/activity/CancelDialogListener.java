package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

/**
 * Uses cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final DefaultLauncherHelper helper;

    CancelDialogListener(DefaultLauncherHelper helper2) {
        this.helper = helper2;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
