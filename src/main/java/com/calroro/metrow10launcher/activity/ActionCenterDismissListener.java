package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

/**
 * On dismiss, reapplies MainActivity's window flags.
 */
class ActionCenterDismissListener implements DialogInterface.OnDismissListener {

    final FileExplorerFragment fragment;

    ActionCenterDismissListener(FileExplorerFragment fragment2) {
        fragment = fragment2;
    }

    /**
     * Assumes the fragment's context is MainActivity; any other host throws ClassCastException.
     */
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.fragment.mcontext).setFlags();
    }
}
