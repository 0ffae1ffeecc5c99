/*
 * Dialog button handler that cancels its dialog, so any cancel listener set on that dialog also
 * fires.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final DefaultLauncherHelper helper;

    CancelDialogListener(DefaultLauncherHelper helper) {
        this.helper = helper;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
