/*
 * Move callback that, after each successful move, posts a new FileMoveRunner after 500 ms to
 * continue the batch and turns adapter selection off. A failure does nothing, so no further run is
 * posted.
 */
package com.calroro.metrow10launcher.activity;

import com.calroro.metrow10launcher.callback.Callback;

class MoveCallback implements Callback<Void> {
    final FileExplorerFragment fileExplorerFragment;

    MoveCallback(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public Void onSuccess() {
        fileExplorerFragment.thisPcLayout.postDelayed(new FileMoveRunner(this), 500);
        fileExplorerFragment.adapter.isSelectable = false;
        return null;
    }

    @Override
    public void onFailure(Throwable th) {
    }
}
