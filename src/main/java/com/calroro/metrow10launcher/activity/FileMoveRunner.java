/*
 * Runnable that moves the fragment's selected entries to the recycle bin one at a time. Each run
 * takes the first entry, removes it from the list, and starts a FileMoveTask with the fragment's
 * move callback, which can post the next run. When the list is empty, it schedules
 * MoveCompleteRunner after 500 ms.
 */
package com.calroro.metrow10launcher.activity;

import java.io.File;
import java.util.ArrayList;

import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.task.FileMoveTask;
import com.calroro.metrow10launcher.util.LauncherUtils;

class FileMoveRunner implements Runnable {
    final MoveCallback moveCallback;

    FileMoveRunner(MoveCallback moveCallback) {
        this.moveCallback = moveCallback;
    }

    @Override
    public void run() {
        ArrayList<FileEntry> arrayList = moveCallback.fileExplorerFragment.selectedFileEnteries;
        // A null list ends the chain without scheduling the completion runner.
        if (arrayList != null) {
            if (arrayList.size() == 0) {
                moveCallback.fileExplorerFragment.thisPcLayout.postDelayed(new MoveCompleteRunner(this), 500);
                return;
            }

            File srcFile = moveCallback.fileExplorerFragment.selectedFileEnteries.get(0).getPath();
            // Removed before the move starts, so the next run picks the following entry.
            moveCallback.fileExplorerFragment.selectedFileEnteries.remove(0);
            // An entry named "Recycle Bin" is not moved into the bin; onSuccess is called directly
            // to go on to the next entry.
            if (!srcFile.getName().equals("Recycle Bin")) {
                // Puts the source in shared paste state with mode 1 before the task reads the mode
                // back through getPasteMode.
                LauncherUtils.setPasteSrcFile(srcFile, 1);
                new FileMoveTask(moveCallback.fileExplorerFragment, LauncherUtils.getPasteMode(),
                        moveCallback.fileExplorerFragment.callbackMove).execute(moveCallback.fileExplorerFragment.RecycleBin);
                return;
            }
            moveCallback.fileExplorerFragment.callbackMove.onSuccess();
        }
    }
}
