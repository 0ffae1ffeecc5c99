/*
 * Ad listener that empties the given ad container when an ad fails to load, so the failed banner
 * leaves no views behind in the layout.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdFailureListener extends AdListener {
    final ParallaxWallpaperActivity parallaxWallpaperActivity;
    final LinearLayout adContainer;

    AdFailureListener(ParallaxWallpaperActivity parallaxWallpaperActivity, LinearLayout ll_ad_container) {
        this.parallaxWallpaperActivity = parallaxWallpaperActivity;
        this.adContainer = ll_ad_container;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Removes every child of the container, including the ad view itself.
        adContainer.removeAllViews();
    }

}
