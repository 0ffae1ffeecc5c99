/*
 * Dialog button handler that dismisses the clicked dialog and does nothing else, for buttons that
 * should only close it.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fragment;

    DismissDialogClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
