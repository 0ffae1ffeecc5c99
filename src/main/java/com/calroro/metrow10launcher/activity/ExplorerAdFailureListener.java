/*
 * Ad listener for a file explorer banner. When a load fails, it removes every view from the layout
 * the banner was added to, including the AdView.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Clears the ad container when an ad fails to load, so no empty ad space is left.
 */
class ExplorerAdFailureListener extends AdListener {
    final FileExplorerFragment fragment;
    /**
     * The layout that holds the banner; this layout is emptied, not the AdView itself.
     */
    final LinearLayout adContainer;

    ExplorerAdFailureListener(FileExplorerFragment fileExplorerFragment, LinearLayout adContainer) {
        this.fragment=fileExplorerFragment;
        this.adContainer=adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adContainer.removeAllViews();
    }
}
