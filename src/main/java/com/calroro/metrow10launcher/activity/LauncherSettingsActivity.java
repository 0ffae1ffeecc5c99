/*
 * Settings screen that wires each row to a click listener or a launched screen. It keeps the
 * hide-app PIN row's label in step with the stored PIN. The themes screen is started for a result,
 * and its OK result is passed on unchanged to this screen's caller. The PIN screen's result always
 * triggers a relabel.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.sublime.metro.launcher.R;

/**
 * Launcher settings: notification access, the hide-app PIN, themes, parallax wallpapers and the
 * default launcher. Closing it with its back button returns RESULT_OK so the caller re-reads the
 * colour preferences.
 */
public class LauncherSettingsActivity extends Activity {
    /**
     * onActivityResult relabels the PIN row only for this code, so the code used when the PIN
     * screen is started must match it.
     */
    static final int REQUEST_PIN = 14;
    static final int REQUEST_THEMES = 15;

    TextView tv_pin_hide_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_settings);
        tv_pin_hide_app = (TextView) findViewById(R.id.tv_pin_hide_app);
        // Runs after tv_pin_hide_app is bound, because setPinLabel writes into that view.
        setPinLabel();

        findViewById(R.id.iv_back).setOnClickListener(new SettingsFinishClickListener(this));
        findViewById(R.id.tv_notification_settings).setOnClickListener(new NotificationSettingsClickListener(this));
        tv_pin_hide_app.setOnClickListener(new SetPinClickListener(this));
        findViewById(R.id.tv_themes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so the theme choice comes back through onActivityResult as
                // REQUEST_THEMES.
                startActivityForResult(new Intent(LauncherSettingsActivity.this, LiveWallpaperActivity.class), REQUEST_THEMES);
                // Called right after starting the activity, so the slide-in animation replaces the
                // default transition.
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
            }
        });
        findViewById(R.id.tv_parallax_wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, so nothing from the parallax screen returns to this
                // activity.
                startActivity(new Intent(LauncherSettingsActivity.this, ParallaxWallpaperActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
            }
        });
    }

    // "Change PIN" once a hide-app PIN is stored, "Set PIN" before.
    private void setPinLabel() {
        // A missing key reads as the empty string, so an unset preference counts as no PIN.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("hideAppPin", "").isEmpty())
            tv_pin_hide_app.setText(R.string.set_pin);
        else
            tv_pin_hide_app.setText(R.string.change_pin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PIN) {
            // HideAppSetPin sets no result, so the row is refreshed whatever the result code.
            setPinLabel();
        } else if (requestCode == REQUEST_THEMES && resultCode == RESULT_OK) {
            // The theme screen's result data (isApplyDefaultTheme) goes on to the caller.
            setResultAndFinish(data);
        }
    }

    /**
     * Used when there is nothing to forward; the caller still gets RESULT_OK, with an empty
     * intent.
     */
    final void setResultAndFinish() {
        setResultAndFinish(new Intent());
    }

    final void setResultAndFinish(Intent data) {
        // The result has to be set before finish() for it to reach the caller.
        setResult(RESULT_OK, data);
        finish();
        // Placed after finish() so the slide-right pair replaces the default exit animation.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }
}
