/*
 * Dialog button handler with an empty onClick, for a button that needs a listener but no action of
 * its own.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final FileExplorerFragment fragment;

    EmptyDialogClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
