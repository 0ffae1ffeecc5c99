package com.calroro.metrow10launcher.activity;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calroro.metrow10launcher.util.LauncherUtils;

/**
 * Closes the progress dialog, then shows the slow-internet toast for a timeout, or a toast
 * only when the error carries a response body.
 */
class ParallaxErrorListener implements Response.ErrorListener {
    final ParallaxWallpaperActivity parallaxWallpaperActivity;

    ParallaxErrorListener(ParallaxWallpaperActivity parallaxWallpaperActivity) {
        this.parallaxWallpaperActivity = parallaxWallpaperActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        parallaxWallpaperActivity.pd_progressDialog.cancel();

        NetworkResponse networkResponse = error.networkResponse;
        // A timeout carries no response, so it is checked first. Other errors with no response
        // or no body show nothing.
        if (error.getClass().equals(TimeoutError.class)) {
            // Show timeout error message
            Toast.makeText(parallaxWallpaperActivity,
                    "Internet is slow!", Toast.LENGTH_LONG).show();
        } else if (networkResponse != null) {
            if (networkResponse.data != null) {
                // The body is decoded with the platform default charset. A null result from
                // trimMessage shows no toast.
                String message = LauncherUtils.trimMessage(new String(
                        networkResponse.data), "error");
                if (message != null) {
                    Toast.makeText(parallaxWallpaperActivity, message,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
