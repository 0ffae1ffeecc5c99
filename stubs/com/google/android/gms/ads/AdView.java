// Stand-in for the Google Mobile Ads SDK's banner AdView (the SDK is not available here).
// An empty FrameLayout: every loadAd reports onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) on the
// main Looper, because there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
                return destroyed ? null : adListener;
            }
        }.post();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
