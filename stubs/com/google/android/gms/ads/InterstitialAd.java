// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK is not available here).
// Never loaded: every loadAd reports onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) on the main
// Looper, isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new AdLoadFailure() {
            @Override
            AdListener currentListener() {
                return adListener;
            }
        }.post();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
