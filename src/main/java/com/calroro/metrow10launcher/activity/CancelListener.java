/*
 * An action callback for the file explorer whose cancel handler is empty, so a cancel leaves the
 * fragment untouched.
 */
package com.calroro.metrow10launcher.activity;

import com.calroro.metrow10launcher.callback.ActionCallback;

 class CancelListener implements ActionCallback {
     final FileExplorerFragment fileExplorerFragment;

     CancelListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    public void onCancel() {
    }
}
