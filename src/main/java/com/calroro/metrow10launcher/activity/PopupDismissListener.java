/*
 * When a popup closes, waits 600 ms and then has the main activity call setFlags, through a
 * runnable posted on the main screen layout.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final  MainActivity activity;

    PopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rl_main_screen.postDelayed(new PopupDismissFlagsRunnable(this), 600);
    }
}
