// Part of the stand-in for the Google Mobile Ads SDK (the SDK is not available here).
// There is no ad server: a load always ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the
// main Looper, so the listener that is set when the post runs gets it (it may be set after loadAd).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

abstract class AdLoadFailure implements Runnable {

    /** The listener set at the time the failure is delivered, or null. */
    abstract AdListener currentListener();

    void post() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        AdListener listener = currentListener();
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
