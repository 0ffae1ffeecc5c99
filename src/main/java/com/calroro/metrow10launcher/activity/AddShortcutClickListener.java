/*
 * Turns one app entry into a desktop shortcut item when its popup option is clicked, passes the
 * item to the activity's addShortcut, then closes the popup.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.calroro.metrow10launcher.model.AppInfo;

import desktop.model.DesktopItem;

class AddShortcutClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final PopupWindow popupWindow;
    final AppInfo appDetail;

    AddShortcutClickListener(MainActivity mainActivity, AppInfo appDetail, PopupWindow popupWindow) {
        this.mainActivity=mainActivity;
        this.appDetail=appDetail;
        this.popupWindow=popupWindow;
    }

    public void onClick(View v) {
        DesktopItem desktopItem;
        // With a theme package name set, the item records that package and either the theme's icon
        // name or a null icon name with a different last flag; with no theme package, the shorter
        // constructor is used.
        if (mainActivity.pkgeName != null) {
            int themeIndex = mainActivity.getThemeIconIndex(appDetail.pkg);
            // Only a positive index selects a theme icon; an index of 0 or below takes the else
            // branch, for example 0 gives a null icon name.
            if (themeIndex > 0)
                desktopItem = new DesktopItem(appDetail.label, "AppIcon", appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0, true, false, mainActivity.pkgeName, mainActivity.themeInfo.get(themeIndex).iconName);
            else
                desktopItem = new DesktopItem(appDetail.label, "AppIcon", appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0, true, true, mainActivity.pkgeName, null);
        } else
            desktopItem = new DesktopItem(appDetail.label, "AppIcon", appDetail.pkg, appDetail.info.name, appDetail.isHidden, 0);
        mainActivity.addShortcut(desktopItem);
        // The popup is dismissed only after addShortcut returns, so an exception there leaves it
        // open.
        popupWindow.dismiss();
    }
}
