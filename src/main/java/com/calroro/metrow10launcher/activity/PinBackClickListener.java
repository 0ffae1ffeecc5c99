/*
 * Click handler for a back control on HideAppSetPin. It holds only that activity and leaves with
 * the right-slide animation pair.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

import com.sublime.metro.launcher.R;

class PinBackClickListener implements View.OnClickListener {
    final HideAppSetPin activity;

    PinBackClickListener(HideAppSetPin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the screen the same way its back key does.
        activity.finish();
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }
}
