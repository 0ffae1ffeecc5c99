/*
 * Closes the colors screen without setting a result, sliding it out with the left animations.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

import com.sublime.metro.launcher.R;

class ColorsCloseClickListener implements View.OnClickListener {
    final  ColorsActivity activity;

    ColorsCloseClickListener(ColorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // The transition is applied right after finish so that it replaces the default exit
        // animation.
        activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
