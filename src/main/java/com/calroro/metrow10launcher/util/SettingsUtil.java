/*
 * Static getters and setters over the app's default SharedPreferences, one key per setting. Each
 * setter writes with apply, so the new value is visible in memory at once and reaches disk in the
 * background.
 */
package com.calroro.metrow10launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Launcher settings kept in the default shared preferences.
 */
public class SettingsUtil {

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // The desktop grid is rebuilt only while this flag is set.
    public static boolean getRefreshGrid(Context context) {
        // A missing key reads as false, so a fresh install rebuilds nothing until some caller sets
        // the flag.
        return getPrefs(context).getBoolean("refresh_grid", false);
    }

    public static void setRefreshGrid(Context context, boolean refreshGrid) {
        getPrefs(context).edit().putBoolean("refresh_grid", refreshGrid).apply();
    }

    public static void setPortFirstTime(Context context, boolean firstTime) {
        getPrefs(context).edit().putBoolean("port_first_time", firstTime).apply();
    }

    public static void setLandFirstTime(Context context, boolean firstTime) {
        getPrefs(context).edit().putBoolean("land_first_time", firstTime).apply();
    }

    /**
     * The colour is stored as the string given; nothing here parses or checks it.
     */
    public static void setActionCenterButtonColor(Context context, String color) {
        getPrefs(context).edit().putString("action_center_button_color", color).apply();
    }
}
