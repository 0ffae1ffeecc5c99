// Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not available here).
// A request carries nothing: there is no ad server to send it to.
package com.google.android.gms.ads;

public class AdRequest {

    /** Reported by every load of the stand-in ad views: no ad is ever available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
