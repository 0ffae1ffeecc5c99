/*
 * Resets the color settings to fixed defaults, then returns RESULT_OK and closes the colors
 * screen.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.calroro.metrow10launcher.util.SettingsUtil;

class ColorsResetClickListener implements View.OnClickListener {
    final  ColorsActivity activity;
    final SharedPreferences.Editor editor;

    ColorsResetClickListener(ColorsActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.putInt("color_pos", -1);
        // Putting null for taskbar_drawable_id removes that key, and color_pos is set to -1. The
        // two color strings are written as the default values.
        editor.putString("taskbar_drawable_id", null);
        editor.putString("taskbar_color", "#CC000000");
        editor.putString("startmenu_color", "#77171717");
        SettingsUtil.setActionCenterButtonColor(activity, "#0078d7");
        // apply updates the in-memory preferences at once, so the caller reads the reset values
        // when it handles RESULT_OK.
        editor.apply();
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
