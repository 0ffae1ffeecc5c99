// Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is not available here).
// Only the callbacks the app overrides; every one does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
