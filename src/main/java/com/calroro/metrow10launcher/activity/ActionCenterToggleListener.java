/*
 * Click handler that toggles the action center on the main activity. It first closes the
 * hidden-icons tray and the calendar if they are showing, then hides contacts, and opens the
 * action center only when it is GONE.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

class ActionCenterToggleListener implements View.OnClickListener {

    final InitRunnable parent;

    ActionCenterToggleListener(InitRunnable initializer) {
        this.parent = initializer;
    }

    public void onClick(View view) {
        if (this.parent.mainActivity.ll_hidden_icons.getVisibility() == View.VISIBLE) {
            this.parent.mainActivity.ll_hidden_icons.setVisibility(View.GONE);
        }
        if (this.parent.mainActivity.ll_hidden_calendar.getVisibility() == View.VISIBLE) {
            this.parent.mainActivity.hideCalendar();
        }
        // Contacts are hidden on every click, whatever their current state.
        this.parent.mainActivity.hideContacts();
        // An INVISIBLE panel counts as open and gets hidden.
        if (this.parent.mainActivity.ll_action_center.getVisibility() == View.GONE) {
            this.parent.mainActivity.showActionCenterMenu();
        } else {
            this.parent.mainActivity.hideActionCenterMenu();
        }
    }
}
