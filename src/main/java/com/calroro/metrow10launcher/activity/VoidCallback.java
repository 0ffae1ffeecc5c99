/*
 * A Void callback for the file explorer whose success handler returns null and whose failure
 * handler ignores the exception.
 */
package com.calroro.metrow10launcher.activity;

import com.calroro.metrow10launcher.callback.Callback;

class VoidCallback implements Callback<Void> {
    final FileExplorerFragment fileExplorerFragment;

    VoidCallback(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    public Void onSuccess() {
        return null;
    }

    public void onFailure(Throwable exception) {

    }
}
