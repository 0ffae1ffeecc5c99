package com.calroro.metrow10launcher.activity;

import android.widget.PopupWindow;

/**
 * Reapplies the window flags once the popup closes.
 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final FileExplorerFragment fragment;

    PopupDismissListener2(FileExplorerFragment fileExplorerFragment) {
        this.fragment =fileExplorerFragment;
    }

    @Override
    public void onDismiss() {
        // The refresh waits 600 ms after dismissal.
        fragment.drivesLayout.postDelayed(new FlagsRefresher(this), 600);
    }
}
