package com.calroro.metrow10launcher.activity;

import com.android.volley.Response;

/**
 * A Volley listener that keeps the coordinates of a weather request and parses each response on a
 * new thread.
 */
class WeatherResponseListener implements Response.Listener<String> {
    final MainActivity mainActivity;
    final double lat;
    final double longi;

    WeatherResponseListener(MainActivity mainActivity, double lat, double longi) {
        this.mainActivity=mainActivity;
        this.lat=lat;
        this.longi=longi;
    }

    @Override
    public void onResponse(String response) {

        // Parsing, geocoding and saving run off the delivery thread, and a new thread is started
        // for each response.
        new Thread(new WeatherParser(this ,response)).start();

    }
}
