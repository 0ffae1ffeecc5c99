/*
 * Runs on the UI thread after LoadAppsRunnable has built a sorted app list. It swaps that list
 * into the activity's app list, refreshes the adapter if there is one, and clears the
 * isThreadWorking flag. If the load followed an app install and a promotion package is pending, it
 * finds that package among MainActivity.apps and rewrites the matching stored desktop item with
 * it.
 */
package com.calroro.metrow10launcher.activity;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDbHelper;
import desktop.model.DesktopItem;
import desktop.records.ColorRecord;

class AppListUpdateRunnable implements Runnable {
    final LoadAppsRunnable loader;
    final ArrayList sortedAppList;

    AppListUpdateRunnable(LoadAppsRunnable loader, ArrayList sortedAppList) {
        this.loader = loader;
        this.sortedAppList = sortedAppList;
    }

    @Override
    public void run() {
        // Clearing and refilling in place keeps the same list object, so anything that holds a
        // reference to appList sees the new contents.
        this.loader.activity.appList.clear();
        this.loader.activity.appList.addAll(this.sortedAppList);
        if (this.loader.activity.sectionedAppListAdapter != null) {
            this.loader.activity.sectionedAppListAdapter.notifyDataSetChanged();
        }
        this.loader.activity.isThreadWorking = false;
        // Only the first app whose package equals promotionAppPkg is used. If none matches, adItem
        // stays null and nothing below runs.
        if (this.loader.isAppInstall != null && this.loader.isAppInstall.booleanValue() && this.loader.activity.promotionAppPkg != null) {
            DesktopItem adItem = null;
            for (int i = 0; i < MainActivity.apps.size(); i++) {
                if (MainActivity.apps.get(i) != null && this.loader.activity.promotionAppPkg.equals(MainActivity.apps.get(i).pkg)) {
                    adItem = new DesktopItem(MainActivity.apps.get(i).label, "AppIcon", MainActivity.apps.get(i).pkg, MainActivity.apps.get(i).info.name, MainActivity.apps.get(i).isHidden);
                    break;
                }
            }
            if (adItem != null) {
                List<ColorRecord> adIconsDBitem = ColorRecord.getAdItemByPkg(adItem.pkg);
                if (adIconsDBitem.size() > 0) {
                    DesktopDbHelper.updateDBItem(adIconsDBitem.get(0), adItem);
                    this.loader.activity.desktopView.refreshAppGrid();
                }
                if (this.loader.activity.appIconObj != null) {
                    this.loader.activity.startAlarm();
                }
                // The ad flag is turned off and the package is saved through the activity's shared
                // editor, with apply() after each.
                this.loader.activity.editor.putBoolean("isAdEnabled", false);
                this.loader.activity.editor.apply();
                this.loader.activity.editor.putString("promotionAppPkg", adItem.pkg);
                this.loader.activity.editor.apply();
            }
        }
    }
}
