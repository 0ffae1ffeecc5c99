/*
 * Fixed explorer settings: each getter returns a constant or the root of primary shared storage.
 * The constructor keeps nothing from the activity, so any instance gives the same answers.
 */
package com.calroro.metrow10launcher.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * The explorer's settings. The app has no screen to change them, so they are fixed.
 */
public class PreferenceHelper {

    /**
     * Takes the activity but stores nothing, so separate instances are interchangeable.
     */
    public PreferenceHelper(Activity activity) {
    }

    /**
     * The folder the explorer starts in and shows as "Local Drive (C:)": the primary shared
     * storage.
     */
    public File getStartDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Whether going up selects the row of the folder just left.
     */
    public boolean focusOnParent() {
        return true;
    }

    /**
     * The app has no licence prompt, so the terms are never accepted and the explorer lists
     * nothing by itself on create: it shows the view or the path it was opened with.
     */
    public boolean isEulaAccepted() {
        return false;
    }
}
