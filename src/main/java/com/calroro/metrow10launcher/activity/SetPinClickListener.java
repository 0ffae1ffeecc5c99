/*
 * Opens the PIN screen from launcher settings in set or change mode, chosen by the PIN label's
 * current text.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.view.View;

import com.sublime.metro.launcher.R;

class SetPinClickListener implements View.OnClickListener {
    final  LauncherSettingsActivity activity;

    SetPinClickListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The set_pin label starts HideAppSetPin with isSetPin true, and the change_pin label with
        // false. Both report back under REQUEST_PIN, and any other label text starts nothing.
        if (activity.tv_pin_hide_app.getText().toString().equals(activity.getString(R.string.set_pin)))
            activity.startActivityForResult(new Intent(activity, HideAppSetPin.class).putExtra("isSetPin", true),
                    LauncherSettingsActivity.REQUEST_PIN);
        else if (activity.tv_pin_hide_app.getText().toString().equals(activity.getString(R.string.change_pin)))
            activity.startActivityForResult(new Intent(activity, HideAppSetPin.class).putExtra("isSetPin", false),
                    LauncherSettingsActivity.REQUEST_PIN);
        // The left slide transition is applied even when no activity was started.
        activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
