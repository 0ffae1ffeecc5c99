/*
 * Click listener for one theme entry. On screen 20, the first entry clears the stored taskbar and
 * start-menu colors and taskbar height and sets the color position to -1. It then finishes the
 * activity with RESULT_OK and an isApplyDefaultTheme extra. Any other entry starts the theme
 * package's launch intent and shows an AppDialog for that package if the launch throws.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.calroro.metrow10launcher.dialog.AppDialog;
import com.sublime.metro.launcher.R;

class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter themeAdapter;
    final int position;
    final SharedPreferences.Editor editor;

    ThemeClickListener(ThemeAdapter themeAdapter, int position, SharedPreferences.Editor editor) {
        this.themeAdapter = themeAdapter;
        this.position = position;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // Only whichScreen 20 with position 0 resets; on other screens, position 0 launches like
        // any other entry.
        if (themeAdapter.whichScreen == 20 && position == 0) {
            // Putting null through putString removes the key, so later reads fall back to their
            // defaults.
            editor.putString("taskbar_color", null);
            editor.putString("startmenu_color", null);
            editor.putInt("color_pos", -1);
            editor.putString("taskbar_height", null);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            Toast.makeText(themeAdapter.context, "Default theme applied", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("isApplyDefaultTheme", true);
            themeAdapter.context.setResult(Activity.RESULT_OK, intent);
            themeAdapter.context.finish();
        } else {
            try {
                // A null pkg does nothing. For a package with no launch intent,
                // getLaunchIntentForPackage returns null, new Intent(null) then throws, and the
                // catch shows the dialog.
                if (themeAdapter.appThems.get(position).pkg != null)
                    themeAdapter.context.startActivity(new Intent(themeAdapter.context.getPackageManager()
                            .getLaunchIntentForPackage(themeAdapter.appThems.get(position).pkg)));
            } catch (Exception e) {
                new AppDialog(themeAdapter.context, themeAdapter.appThems.get(position).pkg, R.drawable.transparent, "", false).showDialog();
            }
        }
    }
}
