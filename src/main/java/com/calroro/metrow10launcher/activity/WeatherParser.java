/*
 * Parses a weather JSON response, resolves a place name from the listener's coordinates, saves the
 * result with a timestamp, and then posts a UI update of the weather, RAM and storage widgets.
 */
package com.calroro.metrow10launcher.activity;

import android.location.Address;
import android.location.Geocoder;

import com.calroro.metrow10launcher.model.WeatherInfo;
import com.calroro.metrow10launcher.model.weather.WeatherResponse;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class WeatherParser implements Runnable {
    final WeatherResponseListener listener;
    final String response;

    WeatherParser(WeatherResponseListener listener, String response) {
        this.listener =listener;
        this.response =response;
    }

    public void run() {
        try {
            Gson gson = new Gson();
            WeatherInfo info=new WeatherInfo();
            String location;
            String temperature;
            WeatherResponse weatherResponse = gson.fromJson(response, WeatherResponse.class);
            // The temperature string is parsed as a float and then printed back, for example
            // "21.50" becomes "21.5".
            float temp=Float.parseFloat(weatherResponse.getMain().getTemp());
            Geocoder geocoder = new Geocoder(listener.mainActivity, Locale.getDefault());
            // Only one address is requested, and I/O errors from the geocoder end the whole run
            // through the outer catch.
            List<Address> addressList = geocoder.getFromLocation(listener.lat, listener.longi, 1);
            if (addressList != null && addressList.size() > 0) {
                String city = addressList.get(0).getLocality();
                String subLocality=addressList.get(0).getSubLocality();
                // A sub-locality wins over the city when present, and a city may still be null.
                if(subLocality!=null)
                    location=subLocality;
                else
                    location=city;
            } else
                location = weatherResponse.getName();
            // Only the first weather entry is used; an empty list throws and is caught below, so
            // nothing is saved or shown.
            String condition = weatherResponse.getWeather().get(0).getMain();
            temperature = String.valueOf(temp);
            info.setLocation(location);
            info.setTemprature(temperature);
            info.setWeatherConditiongString(condition);
            info.setWeatherIcon(weatherResponse.getWeather().get(0).getIcon());
            LauncherUtils.SaveWeather(listener.mainActivity,info);
            Calendar calendar = Calendar.getInstance();
            // The stored timestamp uses this fixed pattern, for example "2000-01-31 08:05:00",
            // with the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String weatherDate = format.format(calendar.getTime());
            listener.mainActivity.editor.putString("weather_date", weatherDate);
            listener.mainActivity.editor.apply();

            // The UI update runs only after the weather and timestamp are saved, so it reads the
            // new values.
            listener.mainActivity.runOnUiThread(new WeatherUpdater(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
