/*
 * Click handler that sets the hidden-icons tray to GONE on every click, whatever its state; it
 * does not toggle.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class HideHiddenIconsListener implements View.OnClickListener {

    final InitRunnable parent;

    HideHiddenIconsListener(InitRunnable initializer) {
        this.parent = initializer;
    }

    public void onClick(View view) {
        parent.mainActivity.ll_hidden_icons.setVisibility(View.GONE);
    }
}
