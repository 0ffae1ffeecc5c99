/*
 * Maps the JSON of the current-weather response onto private fields that Gson fills by name. Keys
 * missing from the JSON leave their fields null.
 */
package com.calroro.metrow10launcher.model.weather;

import java.util.List;

/**
 * Gson target for the current-weather response: main.temp, name, weather[].main and weather[].icon.
 */
public class WeatherResponse {
    private Main main;
    private String name;
    /**
     * A list, because the response can report several conditions.
     */
    private List<Weather> weather;

    public Main getMain() {
        return main;
    }

    public String getName() {
        return name;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    /**
     * Static nested classes, so Gson can create them without an outer instance.
     */
    public static class Main {
        // A JSON number is read into this String by Gson.
        private String temp;

        public String getTemp() {
            return temp;
        }
    }

    public static class Weather {
        private String main;
        private String icon;

        public String getMain() {
            return main;
        }

        public String getIcon() {
            return icon;
        }
    }
}
