/*
 * A Volley string request whose headers are replaced entirely by one HTTP Basic Authorization
 * header, built from a fixed user:password string.
 */
package com.calroro.metrow10launcher.activity;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BasicAuthStringRequest extends StringRequest {

    final ParallaxWallpaperActivity activity;

    BasicAuthStringRequest(ParallaxWallpaperActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // NO_WRAP keeps the Base64 value on a single line, because a line break would corrupt the
        // header value.
        params.put("Authorization", "Basic " + Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP));
        return params;
    }
}
