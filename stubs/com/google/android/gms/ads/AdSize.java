// Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is not available here).
package com.google.android.gms.ads;

public class AdSize {

    /** Full screen width; the height is chosen by the ad view (-2 = wrap). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
