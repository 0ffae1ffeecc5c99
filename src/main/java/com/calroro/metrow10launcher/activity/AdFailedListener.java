/*
 * Clears an ad container when its ad fails to load, so the failed ad's views no longer sit in the
 * layout.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdFailedListener extends AdListener {
    final  LiveWallpaperActivity activity;
    final LinearLayout adContainer;

    AdFailedListener(LiveWallpaperActivity activity, LinearLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The base AdListener handling runs first, and the container is emptied afterwards.
        super.onAdFailedToLoad(errorCode);
        adContainer.removeAllViews();
    }
}
