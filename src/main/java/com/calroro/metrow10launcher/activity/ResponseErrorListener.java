/*
 * A Volley error listener whose handler ignores the error, so a failed request changes nothing in
 * the activity.
 */
package com.calroro.metrow10launcher.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class  ResponseErrorListener implements Response.ErrorListener {
    final MainActivity mainActivity;

    ResponseErrorListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    public void onErrorResponse(VolleyError error) {
  }
}
