/*
 * Shows the remove-ads offer with three buttons. Yes starts the purchase of sku through
 * MainActivity.purchaseItem, Later only closes the dialog, and the third button saves the flag
 * that turns the offer off.
 */
package com.calroro.metrow10launcher.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.sublime.metro.launcher.R;

/**
 * Offers to buy sku after an interstitial ad. "Don't ask again" stores showRemoveAdDialog=false
 * through the given editor, so the offer stops appearing.
 */
public class RemoveAdsDialog {
    /**
     * These fields are set once by the constructor and read by the button listeners after the
     * dialog is shown.
     */
    final MainActivity activity;
    final String title;
    final String msg;
    final String sku;
    final SharedPreferences.Editor editor;

    public RemoveAdsDialog(MainActivity activity, String title, String msg, String sku, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.title = title;
        this.msg = msg;
        this.sku = sku;
        this.editor = editor;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.main_remove_ads_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The purchase flow belongs to MainActivity; the dialog only hands it the
                        // sku.
                        activity.purchaseItem(sku);
                    }
                })
                .setNeutralButton(R.string.main_remove_ads_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("showRemoveAdDialog", false);
                        // apply writes the preference in the background; the change is already
                        // visible to readers of the same preferences object.
                        editor.apply();
                    }
                })
                .setNegativeButton(R.string.main_remove_ads_later, null).create().show();
    }
}
