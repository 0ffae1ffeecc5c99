/*
 * Entry screen. After setting the splash layout, it first handles a theme request if the intent
 * carries one, then in every case posts SplashStartupRunnable on a Handler for the main thread.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.sublime.metro.launcher.R;

/**
 * Launcher entry. Shows the splash for splashTime ms, then opens MainActivity. A theme app may start
 * it with a "pkgeName" extra: that theme package is stored and MainActivity opened straight away.
 */
public class SplashActivity extends Activity {
    Intent intent;
    /**
     * Delay in milliseconds before SplashStartupRunnable runs.
     */
    int splashTime = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_splash);
        intent = getIntent();
        if (intent.hasExtra("pkgeName")) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("pkgeName", intent.getStringExtra("pkgeName")).apply();
            // startup finishes the activity but onCreate goes on, so the delayed runnable below is
            // still posted.
            startup();
        }
        new Handler().postDelayed(new SplashStartupRunnable(this), splashTime);
    }

    final void startup() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
