// Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is not available here).
package com.google.android.gms.ads;

public class AdSize {

    /** Full screen width; the ad view chooses the height. */
    public static final AdSize SMART_BANNER = new AdSize();
}
