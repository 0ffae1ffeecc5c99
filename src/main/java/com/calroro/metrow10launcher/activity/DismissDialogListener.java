/*
 * Dialog button handler that only dismisses its dialog. Unlike cancel, dismiss does not fire the
 * dialog's cancel listener.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final FileExplorerFragment fragment;

    DismissDialogListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
