/*
 * When a dialog is dismissed, calls setFlags on the activity hosting the file explorer. The
 * fragment's context must be a MainActivity, or the cast throws ClassCastException.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

class SetFlagsOnDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fragment;

    SetFlagsOnDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)this.fragment.mcontext).setFlags();
    }
}
