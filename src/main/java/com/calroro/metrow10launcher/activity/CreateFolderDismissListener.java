/*
 * Dialog dismiss handler for the file explorer fragment. When the dialog closes, it sets
 * MainActivity's immersive full-screen system-UI flags again through the fragment's stored
 * context.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

class CreateFolderDismissListener implements DialogInterface.OnDismissListener {
    final FileExplorerFragment fragment;

    CreateFolderDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's context must be a MainActivity; any other context throws a
     * ClassCastException.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) fragment.mcontext).setFlags();
    }
}
