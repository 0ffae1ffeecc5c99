/*
 * Click listener for a popup entry that forwards the stored AppAttributes to
 * MainActivity.onItemClickListener with an empty string, then dismisses the alert dialog and the
 * popup window.
 */
package com.calroro.metrow10launcher.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.calroro.metrow10launcher.model.AppAttributes;

class PopupItemClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final AppAttributes attributes;
    final AlertDialog alert;
    final PopupWindow popupWindow;

    PopupItemClickListener(MainActivity mainActivity, AppAttributes attributes, AlertDialog alert, PopupWindow popupWindow) {
        this.mainActivity = mainActivity;
        this.attributes = attributes;
        this.alert = alert;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The action runs before the dismissals, so both windows are still showing while it
        // executes.
        mainActivity.onItemClickListener(attributes, "");
        alert.dismiss();
        popupWindow.dismiss();
    }
}
