/*
 * Cached weather reading with getters and setters. Gson reads and writes these fields by their
 * names, so renaming a field, even to fix its spelling, leaves the field empty when a reading
 * saved earlier is loaded.
 */
package com.calroro.metrow10launcher.model;

/**
 * The last weather reading, saved and restored with Gson.
 */
public class WeatherInfo {
    private String location;
    private String temprature;
    private String weatherConditiongString;
    private String weatherIcon;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTemprature() {
        return temprature;
    }

    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }

    public String getWeatherConditiongString() {
        return weatherConditiongString;
    }

    public void setWeatherConditiongString(String weatherConditiongString) {
        this.weatherConditiongString = weatherConditiongString;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }
}
