package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calroro.metrow10launcher.data.HiddenApp;
import com.calroro.metrow10launcher.model.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rebuilds MainActivity.apps (visible) and allApps (every launcher activity), then posts the
 * sorted visible list to the UI thread.
 */
class LoadAppsRunnable implements Runnable {
    final MainActivity activity;
    final Boolean isAppInstall;

    LoadAppsRunnable(MainActivity activity, Boolean isAppInstall) {
        this.activity = activity;
        this.isAppInstall = isAppInstall;
    }

    @Override
    public void run() {
        try {
            int i;
            PackageManager manager = this.activity.getPackageManager();
            // apps is cleared in place, but allApps is a new list each run, so old references to
            // allApps keep the previous snapshot.
            if (MainActivity.apps != null) {
                MainActivity.apps.clear();
            } else {
                MainActivity.apps = new ArrayList();
            }
            MainActivity.allApps = new ArrayList();
            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            // There is one entry per launcher activity, so a package with two launcher activities
            // appears twice.
            Iterator it = manager.queryIntentActivities(main, 0).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                AppInfo app = new AppInfo();
                app.label = resolveInfo.loadLabel(manager).toString();
                app.pkg = resolveInfo.activityInfo.packageName;
                app.info = resolveInfo.activityInfo;
                app.isSorted = false;
                boolean isExist = false;
                // Hidden apps are matched by label, not package, so apps that share a label are
                // hidden together.
                if (!this.activity.isShowHiddenApp) {
                    i = 0;
                    while (i < this.activity.hiddenApps.size()) {
                        if (((HiddenApp) this.activity.hiddenApps.get(i)).name.equals(app.label)) {
                            isExist = true;
                            break;
                        }
                        i++;
                    }
                } else {
                    // When hidden apps are shown, isExist stays false, so they remain in apps and
                    // are only marked isHidden.
                    i = 0;
                    while (i < this.activity.hiddenApps.size()) {
                        if (((HiddenApp) this.activity.hiddenApps.get(i)).name.equals(app.label)) {
                            app.isHidden = true;
                            break;
                        }
                        i++;
                    }
                }
                // Hidden apps stay out of the visible list but are still kept in allApps
                if (!isExist) {
                    MainActivity.apps.add(app);
                }
                MainActivity.allApps.add(app);
                // msg_pkg is set once, by the first package whose name contains "mms" or
                // "messaging". The camera and phone entries are overwritten by each later match.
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
            // Sorting happens off the posted runnable, so only the finished list reaches the UI
            // thread.
            ArrayList appsNew = this.activity.sortAppsAlphabetically(MainActivity.apps, false);
            this.activity.runOnUiThread(new com.calroro.metrow10launcher.activity.AppListUpdateRunnable(this, appsNew));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
