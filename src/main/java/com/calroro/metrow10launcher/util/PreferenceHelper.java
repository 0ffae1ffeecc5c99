package com.calroro.metrow10launcher.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The explorer's settings, read from the default shared preferences.
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;

    public PreferenceHelper(Activity activity) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    /**
     * The folder the explorer starts in and shows as "Local Drive (C:)": the primary shared
     * storage unless a start folder is stored.
     */
    public File getStartDir() {
        return new File(prefs.getString("startDir", Environment.getExternalStorageDirectory().getAbsolutePath()));
    }

    /**
     * Whether going up selects the row of the folder just left.
     */
    public boolean focusOnParent() {
        return prefs.getBoolean("focusOnParent", true);
    }

    /**
     * The app has no licence prompt, so the terms are never recorded as accepted and the explorer
     * lists nothing by itself on create: it shows the view or the path it was opened with (a
     * start-folder listing would arrive after, and replace, that path's listing).
     */
    public boolean isEulaAccepted() {
        return prefs.getBoolean("eulaAccepted", false);
    }
}
