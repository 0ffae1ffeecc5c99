/*
 * Decides what happens when the user asks for the home screen or a launcher change.
 * launchHomeOrClearDefaultsDialog resolves the home intent and sorts the result into a HomeState.
 * In two states it starts the home intent directly. Otherwise it shows a yes/no dialog whose yes
 * button, through LauncherIntentClickListener, opens either the system home settings or the
 * current launcher's app details. If that start throws, the listener falls back to setDefLauncher.
 */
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

public class DefaultLauncherHelper {
    /**
     * These names are compared with the resolved default home activity to detect GEL_IS_DEFAULT.
     */
    public static final String LAUNCHER_CLASS = "com.android.launcher.launcher3.Launcher";
    public static final String LAUNCHER_PACKAGE = "com.android.launcher";
    Activity activity;

    /**
     * Classification of the resolved home activity. Only OTHER_LAUNCHER_IS_DEFAULT leads to the
     * settings dialog.
     */
    enum HomeState {
        GEL_IS_DEFAULT,
        OTHER_LAUNCHER_IS_DEFAULT,
        NO_DEFAULT
    }

    DefaultLauncherHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Matches on both class name and package name, so the same class name in another package does
     * not count. An empty list gives false.
     */
    private boolean inResolveInfoList(ResolveInfo homeInfo, List<ResolveInfo> homeActivities) {
        for (ResolveInfo ri : homeActivities) {
            if (ri.activityInfo.name.equals(homeInfo.activityInfo.name) && ri.activityInfo.packageName.equals(homeInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when it started the home intent itself and false when it only showed the
     * dialog.
     */
    public boolean launchHomeOrClearDefaultsDialog() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo homeInfo = this.activity.getPackageManager().resolveActivity(homeIntent, 0);
        // With no default set, resolveActivity commonly returns the system chooser entry, which is
        // absent from queryIntentActivities, so the state becomes NO_DEFAULT.
        HomeState state = LAUNCHER_PACKAGE.equals(homeInfo.activityInfo.applicationInfo.packageName) && LAUNCHER_CLASS.equals(homeInfo.activityInfo.name) ? HomeState.GEL_IS_DEFAULT : (homeInfo == null || homeInfo.activityInfo == null || !inResolveInfoList(homeInfo, this.activity.getPackageManager().queryIntentActivities(homeIntent, 0))) ? HomeState.NO_DEFAULT : HomeState.OTHER_LAUNCHER_IS_DEFAULT;
        switch (state) {
            case GEL_IS_DEFAULT:
                Intent gelIntent = new Intent(Intent.ACTION_MAIN);
                gelIntent.addCategory(Intent.CATEGORY_HOME);
                gelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(gelIntent);
                return true;
            case NO_DEFAULT:
                Intent chooserIntent = new Intent(Intent.ACTION_MAIN);
                chooserIntent.addCategory(Intent.CATEGORY_HOME);
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(chooserIntent);
                return true;
            default:
                showClearDefaultsDialog(homeInfo);
                return false;
        }
    }

    @SuppressLint({"NewApi"})
    private void showClearDefaultsDialog(ResolveInfo resolveInfo) {
        Intent intent;
        // ACTION_HOME_SETTINGS exists only from Lollipop on and may have no handler. In that case
        // the dialog targets the default launcher's app details page instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || this.activity.getPackageManager().resolveActivity(new Intent(Settings.ACTION_HOME_SETTINGS), 0) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", resolveInfo.activityInfo.packageName, null));
        } else {
            intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        }
        // The intent is built before the dialog is shown and is started only if the user taps yes.
        new AlertDialog.Builder(this.activity).setTitle("Launcher Settings").setMessage("Do you want to change the default launcher?").setNegativeButton(this.activity.getString(R.string.no), new CancelDialogListener(this)).setPositiveButton(this.activity.getString(R.string.yes), new LauncherIntentClickListener(this, intent)).create().show();
    }

    // Briefly enables the fake home activity and starts the home intent so the system offers a launcher choice
    final void setDefLauncher(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName fakeLauncher = new ComponentName(context, FakeLauncher.class);
        // DONT_KILL_APP keeps this process alive.
        packageManager.setComponentEnabledSetting(fakeLauncher, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(homeIntent);
        packageManager.setComponentEnabledSetting(fakeLauncher, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

}
