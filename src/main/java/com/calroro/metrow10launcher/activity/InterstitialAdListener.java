/*
 * Reacts when an interstitial ad closes. It requests the next interstitial and shows the
 * remove-ads dialog unless the showRemoveAdDialog preference is false, which defaults to true. It
 * then posts InterstitialSetFlagsRunnable on the main layout with a 600 ms delay.
 */
package com.calroro.metrow10launcher.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.activity.requestNewInterstitial();
        if (this.activity.sharedPreferences.getBoolean("showRemoveAdDialog", true)) {
            new com.calroro.metrow10launcher.dialog.RemoveAdsDialog(this.activity, "Remove Ads", "Do you want to remove ads?", "no_ads", this.activity.editor).showDialog();
        }
        this.activity.mainLinear_layout.postDelayed(new InterstitialSetFlagsRunnable(this), 600);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
