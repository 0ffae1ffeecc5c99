package com.calroro.metrow10launcher.activity;

import android.view.View;

import com.sublime.metro.launcher.R;

class DesktopToggleListener implements View.OnClickListener {

    final InitRunnable parent;

    DesktopToggleListener(InitRunnable initializer) {
        this.parent = initializer;
    }

    public void onClick(View view) {
        // Does nothing until myFrag exists.
        if (this.parent.mainActivity.myFrag != null) {
            // Only VISIBLE and GONE switch the desktop; INVISIBLE is ignored. The folder
            // icon is updated to match the new state.
            if (this.parent.mainActivity.rl_main_screen.getVisibility() == View.VISIBLE) {
                this.parent.mainActivity.hideDesktop();
                this.parent.mainActivity.iv_folder_opened.setImageResource(R.drawable.file_explorer_opened);
            } else if (this.parent.mainActivity.rl_main_screen.getVisibility() == View.GONE) {
                this.parent.mainActivity.showDesktop();
                this.parent.mainActivity.iv_folder_opened.setImageResource(R.drawable.file_explorer_minimized);
            }
        }
    }
}
