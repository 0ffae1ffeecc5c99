/*
 * Refreshes the weather, RAM and storage widgets after a weather update, each only if the activity
 * has created that widget.
 */
package com.calroro.metrow10launcher.activity;

import com.calroro.metrow10launcher.model.WeatherInfo;
import com.calroro.metrow10launcher.util.LauncherUtils;

class WeatherUpdater implements Runnable {
    final WeatherParser weatherParser;

    WeatherUpdater(WeatherParser weatherParser) {
        this.weatherParser=weatherParser;
    }

    public void run() {
        // The weather info is read back from saved storage rather than passed in, so it shows
        // whatever WeatherParser saved last.
        WeatherInfo info = LauncherUtils.RetriveWeatherInfo(weatherParser.listener.mainActivity);
        if (weatherParser.listener.mainActivity.weatherWidget != null)
            weatherParser.listener.mainActivity.weatherWidget.updateWeather(info, weatherParser.listener.mainActivity);
        // The RAM and storage widgets are refreshed along with the weather widget, whatever the
        // weather result.
        if (weatherParser.listener.mainActivity.ramWidget != null)
            weatherParser.listener.mainActivity.ramWidget.memoryInfo(weatherParser.listener.mainActivity);
        if (weatherParser.listener.mainActivity.storageWidget != null)
            weatherParser.listener.mainActivity.storageWidget.updateStorageWidget();
    }
}
