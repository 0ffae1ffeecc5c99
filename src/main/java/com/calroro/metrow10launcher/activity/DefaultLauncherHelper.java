package com.calroro.metrow10launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.sublime.metro.launcher.R;

import java.util.List;

/**
 * Finds out which app is the default home screen. It then either launches home or offers to change
 * the default.
 */
public class DefaultLauncherHelper {
    public static final String LAUNCHER_CLASS = "com.android.launcher.launcher3.Launcher";
    public static final String LAUNCHER_PACKAGE = "com.android.launcher";
    Activity activity;

    /**
     * GEL_IS_DEFAULT means the LAUNCHER_PACKAGE/LAUNCHER_CLASS pair is the resolved home activity.
     */
    enum HomeState {
        GEL_IS_DEFAULT,
        OTHER_LAUNCHER_IS_DEFAULT,
        NO_DEFAULT
    }

    DefaultLauncherHelper(Activity act) {
        activity = act;
    }

    /**
     * Matches on class and package name. resolveActivity and queryIntentActivities return separate
     * ResolveInfo objects, so identity never matches.
     */
    private boolean inResolveInfoList(ResolveInfo a, List<ResolveInfo> l) {
        for (ResolveInfo ri : l) {
            if (ri.activityInfo.name.equals(a.activityInfo.name) && ri.activityInfo.packageName.equals(a.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the home intent was started, and false when the change-default dialog was
     * shown instead.
     */
    public boolean launchHomeOrClearDefaultsDialog() {
        Intent i = new Intent("android.intent.action.MAIN");
        i.addCategory("android.intent.category.HOME");
        ResolveInfo a = this.activity.getPackageManager().resolveActivity(i, 0);
        // When no default is set, resolveActivity returns the system chooser. The chooser is not
        // among the queried home activities, so the result is NO_DEFAULT.
        HomeState state = LAUNCHER_PACKAGE.equals(a.activityInfo.applicationInfo.packageName) && LAUNCHER_CLASS.equals(a.activityInfo.name) ? HomeState.GEL_IS_DEFAULT : (a == null || a.activityInfo == null || !inResolveInfoList(a, this.activity.getPackageManager().queryIntentActivities(i, 0))) ? HomeState.NO_DEFAULT : HomeState.OTHER_LAUNCHER_IS_DEFAULT;
        switch (state) {
            case GEL_IS_DEFAULT:
                Intent i1 = new Intent("android.intent.action.MAIN");
                i1.addCategory("android.intent.category.HOME");
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                i1.setFlags(268435456);
                this.activity.startActivity(i1);
                return true;
            case NO_DEFAULT:
                Intent i2 = new Intent("android.intent.action.MAIN");
                i2.addCategory("android.intent.category.HOME");
                i2.setFlags(268435456);
                this.activity.startActivity(i2);
                return true;
            default:
                showClearDefaultsDialog(a);
                return false;
        }
    }

    @SuppressLint({"NewApi"})
    private void showClearDefaultsDialog(ResolveInfo resolveInfo) {
        Intent intent;
        // ACTION_HOME_SETTINGS exists only from API 21. Before that, or when nothing handles it,
        // this opens the current launcher's app details, where its defaults can be cleared.
        if (Build.VERSION.SDK_INT < 21 || this.activity.getPackageManager().resolveActivity(new Intent("android.settings.HOME_SETTINGS"), 0) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", resolveInfo.activityInfo.packageName, null));
        } else {
            intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        }
        new AlertDialog.Builder(this.activity).setTitle("Launcher Settings").setMessage("Do you want to change the default launcher?").setNegativeButton(this.activity.getString(R.string.no), new CancelDialogListener(this)).setPositiveButton(this.activity.getString(R.string.yes), new LauncherIntentClickListener(this, intent)).create().show();
    }

    // Briefly enables the fake home activity and starts the home intent so the system offers a launcher choice
    final void setDefLauncher(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        ComponentName localComponentName = new ComponentName(context, FakeLauncher.class);
        // State 1 enables the component; flag 1 (DONT_KILL_APP) keeps this process alive.
        localPackageManager.setComponentEnabledSetting(localComponentName, 1, 1);
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        context.startActivity(localIntent);
        // The fake activity is disabled again as soon as startActivity returns.
        localPackageManager.setComponentEnabledSetting(localComponentName, 2, 1);
    }

}
