/*
 * Starts uninstalling the app from a popup option, records which package is being removed, then
 * clears search focus and closes the popup.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.calroro.metrow10launcher.model.AppInfo;

class UninstallClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final AppInfo appDetail;
    final PopupWindow popupWindow;

    UninstallClickListener(MainActivity mainActivity, AppInfo appDetail, PopupWindow popupWindow) {
        this.mainActivity=mainActivity;
        this.appDetail=appDetail;
        this.popupWindow=popupWindow;
    }

    public void onClick(View v) {
        // The match is by label, and the last app with that label wins, so a duplicate label
        // stores the later entry's package, which can differ from appDetail.pkg.
        for (int i = 0; i < MainActivity.apps.size(); i++) {
            if (MainActivity.apps.get(i).label.equals(appDetail.label)) {
                mainActivity.appToBeDeletedPkg = MainActivity.apps.get(i).pkg;
            }
        }
        // Uninstall is requested for appDetail's own package, not the one found by the loop.
        mainActivity.uninstallApp(appDetail.pkg);


        mainActivity.searchBar.clearFocus();
        popupWindow.dismiss();

    }
}
