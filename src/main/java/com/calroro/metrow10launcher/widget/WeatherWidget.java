/*
 * Weather page of the widgets pager. onFinishInflate binds the location, temperature and condition
 * views. updateWeather fills them from a WeatherInfo; given none, it sets only the placeholder
 * temperature.
 */
package com.calroro.metrow10launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.model.WeatherInfo;
import com.sublime.metro.launcher.R;

/**
 * Widgets-pager page showing the last saved weather. Inflated from home_widget_weather.
 */
public class WeatherWidget extends LinearLayout {
    private TextView tvLocation;
    private TextView tvTemperature;
    private TextView tvCondition;

    public WeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLocation = (TextView) findViewById(R.id.home_tv_weather_location);
        tvTemperature = (TextView) findViewById(R.id.home_tv_weather_temperature);
        tvCondition = (TextView) findViewById(R.id.home_tv_weather_condition);
    }

    /**
     * Shows location, temperature and condition. Before any weather has been saved info is null
     * and a freshly inflated widget shows a placeholder.
     */
    public void updateWeather(WeatherInfo info, Context context) {
        // On null only the temperature changes, so location and condition keep whatever text they
        // last held.
        if (info == null) {
            tvTemperature.setText(R.string.home_weather_unknown);
            return;
        }
        tvLocation.setText(info.getLocation());
        // The temperature goes into the home_weather_temperature format exactly as getTemprature
        // returns it, with no rounding here.
        tvTemperature.setText(context.getString(R.string.home_weather_temperature, info.getTemprature()));
        tvCondition.setText(info.getWeatherConditiongString());
    }
}
