/*
 * Activity that finishes inside onCreate, so starting it shows nothing.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Disabled home activity. DefaultLauncherHelper enables it for a moment so that the system asks
 * which launcher to use; it closes at once when started.
 */
public class FakeLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling finish() in onCreate makes the system destroy the activity without ever showing
        // it.
        finish();
    }
}
