/*
 * Click handler created with InitRunnable. Each click builds a fresh DefaultLauncherHelper for
 * MainActivity and picks a branch by asking the package manager which activity answers a home
 * intent at that moment.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

/**
 * Power leaves or takes over the home screen: while another launcher (or none) is the default, the
 * system is asked to choose the launcher; while this one is, DefaultLauncherHelper goes home or
 * offers to change the default.
 */
class PowerClickListener implements View.OnClickListener {
    final InitRunnable parent;

    PowerClickListener(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = parent.mainActivity;
        DefaultLauncherHelper helper = new DefaultLauncherHelper(activity);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // With flags 0, resolveActivity returns the default home activity, the system chooser when
        // no default is set, or null. Only a match on this app's own package counts as being the
        // default.
        ResolveInfo current = activity.getPackageManager().resolveActivity(home, 0);
        if (current != null && activity.getPackageName().equals(current.activityInfo.packageName)) {
            helper.launchHomeOrClearDefaultsDialog();
        } else {
            helper.setDefLauncher(activity);
        }
    }
}
