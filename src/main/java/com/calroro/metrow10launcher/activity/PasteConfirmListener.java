/*
 * Confirm handler that dismisses the dialog, then runs a FileMoveTask into the fragment's current
 * directory. The task uses LauncherUtils' paste mode and the fragment's paste callback.
 */
package com.calroro.metrow10launcher.activity;

import android.content.DialogInterface;

import com.calroro.metrow10launcher.task.FileMoveTask;
import com.calroro.metrow10launcher.util.LauncherUtils;

class PasteConfirmListener implements DialogInterface.OnClickListener {

    final FileExplorerFragment fragment;

    PasteConfirmListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new FileMoveTask(fragment, LauncherUtils.getPasteMode(), fragment.callbackPaste).execute(fragment.currentDir);
    }
}
