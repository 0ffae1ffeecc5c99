/*
 * Rebuilds the launcher's app lists from the package manager and hands the sorted result to
 * AppListUpdateRunnable on the UI thread. It queries each activity that answers ACTION_MAIN with
 * CATEGORY_LAUNCHER and wraps it in an AppInfo. Every app goes into MainActivity.allApps; it also
 * goes into MainActivity.apps unless it is hidden while hidden apps are not shown. While scanning,
 * it records messaging, camera and phone packages in shared preferences. Any exception is printed,
 * and then the UI is not updated.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calroro.metrow10launcher.model.AppInfo;

import java.util.ArrayList;

class LoadAppsRunnable implements Runnable {
    final MainActivity activity;
    /**
     * Boxed, so it may be null; AppListUpdateRunnable treats null the same as false.
     */
    final Boolean isAppInstall;

    LoadAppsRunnable(MainActivity activity, Boolean isAppInstall) {
        this.activity = activity;
        this.isAppInstall = isAppInstall;
    }

    @Override
    public void run() {
        try {
            PackageManager manager = this.activity.getPackageManager();
            // apps is cleared in place when it already exists, while allApps always gets a new
            // list.
            if (MainActivity.apps != null) {
                MainActivity.apps.clear();
            } else {
                MainActivity.apps = new ArrayList();
            }
            MainActivity.allApps = new ArrayList();
            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo resolveInfo : manager.queryIntentActivities(main, 0)) {
                AppInfo app = new AppInfo();
                app.label = resolveInfo.loadLabel(manager).toString();
                app.pkg = resolveInfo.activityInfo.packageName;
                app.info = resolveInfo.activityInfo;
                app.isSorted = false;
                boolean isExist = false;
                // Hidden apps are matched by label against the names in hiddenApps, so two apps
                // that share a label are affected together. When hidden apps are shown, the match
                // keeps the app but marks it isHidden.
                if (!this.activity.isShowHiddenApp) {
                    for (int i = 0; i < this.activity.hiddenApps.size(); i++) {
                        if (this.activity.hiddenApps.get(i).name.equals(app.label)) {
                            isExist = true;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < this.activity.hiddenApps.size(); i++) {
                        if (this.activity.hiddenApps.get(i).name.equals(app.label)) {
                            app.isHidden = true;
                            break;
                        }
                    }
                }
                // Hidden apps stay out of the visible list but are still kept in allApps
                if (!isExist) {
                    MainActivity.apps.add(app);
                }
                MainActivity.allApps.add(app);
                // Only the first mms or messaging package is stored, because the check needs
                // msg_pkg to be empty. Camera and phone entries are instead overwritten by each
                // later match.
                if ((resolveInfo.activityInfo.packageName.contains("mms") || resolveInfo.activityInfo.packageName.contains("messaging")) && this.activity.sharedPreferences.getString("msg_pkg", "").isEmpty()) {
                    this.activity.editor.putString("msg_pkg", resolveInfo.activityInfo.packageName);
                    this.activity.editor.apply();
                }
                if (resolveInfo.loadLabel(manager).toString().toLowerCase().equals("camera")) {
                    this.activity.editor.putString("camera_pkg", resolveInfo.activityInfo.packageName);
                    this.activity.editor.apply();
                }
                // Matches a "phone" label or an activity name ending in "dialler", compared in
                // lowercase.
                if (resolveInfo.loadLabel(manager).toString().toLowerCase().equals("phone") || resolveInfo.activityInfo.name.toLowerCase().endsWith("dialler")) {
                    this.activity.editor.putString("phone_pkg", resolveInfo.activityInfo.packageName);
                    this.activity.editor.putString("phone_info", resolveInfo.activityInfo.name);
                    this.activity.editor.apply();
                }
            }
            // Only the swap into the visible list is posted to the UI thread; sorting happens
            // here.
            ArrayList appsNew = this.activity.sortAppsAlphabetically(MainActivity.apps, false);
            this.activity.runOnUiThread(new AppListUpdateRunnable(this, appsNew));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
