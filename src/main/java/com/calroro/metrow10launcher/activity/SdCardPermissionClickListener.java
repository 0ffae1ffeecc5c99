/*
 * Dialog button that starts the SD card permission request through LauncherUtils, then cancels the
 * dialog. The request is started before the dialog closes.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

import com.calroro.metrow10launcher.util.LauncherUtils;

class SdCardPermissionClickListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fragment;

    SdCardPermissionClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        LauncherUtils.getSDCardPermission(fragment.mcontext);
        dialog.cancel();
    }
}
