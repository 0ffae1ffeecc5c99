/*
 * Volley success listener that closes the progress dialog, logs the raw response, and passes the
 * string to parseParallaxDirResponse.
 */
package com.calroro.metrow10launcher.activity;

import android.util.Log;

import com.android.volley.Response;

class ParallaxResponseListener implements Response.Listener<String> {
    final ParallaxWallpaperActivity parallaxWallpaperActivity;

    ParallaxResponseListener(ParallaxWallpaperActivity parallaxWallpaperActivity) {
        this.parallaxWallpaperActivity = parallaxWallpaperActivity;
    }

    @Override
    public void onResponse(String response) {

        parallaxWallpaperActivity.pd_progressDialog.cancel();
        // Concatenating with "" turns a null response into the text "null" instead of passing a
        // null message.
        Log.i("Response", response + "");
        parallaxWallpaperActivity.parseParallaxDirResponse(response);
    }
}
