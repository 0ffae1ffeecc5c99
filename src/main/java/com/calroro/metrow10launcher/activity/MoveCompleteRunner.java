/*
 * Last step of a move to the Recycle Bin, reached through the FileMoveRunner it is given: the file
 * list comes from that runner's moveCallback.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.Toast;

/**
 * Runs after the last selected entry has gone to the Recycle Bin: relists the folder, refreshes
 * the bin's desktop icon and tells the user.
 */
class MoveCompleteRunner implements Runnable {
    final FileMoveRunner runner;

    MoveCompleteRunner(FileMoveRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        FileExplorerFragment fragment = runner.moveCallback.fileExplorerFragment;
        fragment.refresh();
        ((MainActivity) fragment.mcontext).changeRecycleBinIcon();
        Toast.makeText(fragment.mcontext, "File(s) moved to Recycle Bin", Toast.LENGTH_LONG).show();
    }
}
