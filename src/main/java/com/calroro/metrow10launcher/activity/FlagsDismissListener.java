/*
 * Dialog dismiss listener that calls MainActivity.setFlags each time the dialog closes, including
 * when it is cancelled.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

class FlagsDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity mainActivity;

    FlagsDismissListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mainActivity.setFlags();
    }
}
