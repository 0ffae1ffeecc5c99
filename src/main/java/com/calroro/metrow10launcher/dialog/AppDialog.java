/*
 * Builds an AlertDialog around one package. The positive button opens the app when it has a launch
 * intent, and otherwise opens its page in the store.
 */
package com.calroro.metrow10launcher.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.ContextThemeWrapper;

import com.sublime.metro.launcher.R;

/**
 * Offers the app pkg: opens it when it is installed, otherwise its store page.
 */
public class AppDialog {
    private final Activity activity;
    private final String pkg;
    private final int iconRes;
    private final String message;
    private final boolean cancelable;

    public AppDialog(Activity activity, String pkg, String message, boolean cancelable) {
        // An iconRes of 0 is handed to setIcon unchanged.
        this(activity, pkg, 0, message, cancelable);
    }

    public AppDialog(Activity activity, String pkg, int iconRes, String message, boolean cancelable) {
        this.activity = activity;
        this.pkg = pkg;
        this.iconRes = iconRes;
        this.message = message;
        this.cancelable = cancelable;
    }

    /**
     * Silences the lint check on the support library's ContextThemeWrapper, which wraps the
     * activity in the dialog style here.
     */
    @SuppressLint("RestrictedApi")
    public void showDialog() {
        // Looked up once, before the dialog is built, so the default text, the button label and
        // the click all agree even if the app is installed while the dialog is open.
        final Intent launch = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom))
                .setIcon(iconRes)
                .setMessage(message.isEmpty()
                        ? (launch != null ? "Open " + pkg + "?" : pkg + " is not installed. Get it from the store?")
                        : message)
                .setCancelable(cancelable)
                .setPositiveButton(launch != null ? "Open" : "Get it", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(launch != null ? launch
                                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
