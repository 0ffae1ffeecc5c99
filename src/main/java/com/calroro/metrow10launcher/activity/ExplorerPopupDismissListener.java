/*
 * Popup dismiss handler for the file explorer. It does not reapply window flags at once; it posts
 * FlagsRefresher on the fragment's drives layout to run later.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.PopupWindow;

/**
 * Reapplies the window flags once the popup closes.
 */
class ExplorerPopupDismissListener implements PopupWindow.OnDismissListener {
    final FileExplorerFragment fragment;

    ExplorerPopupDismissListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment =fileExplorerFragment;
    }

    @Override
    public void onDismiss() {
        // The refresh waits 600 ms after dismissal.
        fragment.drivesLayout.postDelayed(new FlagsRefresher(this), 600);
    }
}
