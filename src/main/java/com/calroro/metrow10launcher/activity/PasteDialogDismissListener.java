/*
 * Dismiss hook for a dialog opened from FileExplorerFragment. It keeps the fragment only to reach
 * that fragment's host context when the dialog closes.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

/**
 * On dismiss, reapplies MainActivity's window flags.
 */
class PasteDialogDismissListener implements DialogInterface.OnDismissListener {

    final FileExplorerFragment fragment;

    PasteDialogDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Assumes the fragment's context is MainActivity; any other host throws ClassCastException.
     */
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.fragment.mcontext).setFlags();
    }
}
