/*
 * Removes one file per run from the fragment's selection list and hands it to a DeleteFileTask
 * with the fragment's delete callback; once the list is empty it refreshes the recycle bin icon
 * and shows a toast.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.Toast;

import com.calroro.metrow10launcher.task.DeleteFileTask;

import java.io.File;

class FileDeleter implements Runnable {
    final DeleteCallback deleteCallback;

    FileDeleter(DeleteCallback deleteCallback) {
        this.deleteCallback=deleteCallback;
    }

    public void run() {
        // An empty selection means nothing is left to delete, so this branch gives the final
        // feedback instead of starting a task.
        if (deleteCallback.fragment.selectedFileEnteries.size() == 0) {
            ((MainActivity) deleteCallback.fragment.getActivity()).changeRecycleBinIcon();
            Toast.makeText(deleteCallback.fragment.mcontext, "File(s) deleted", Toast.LENGTH_LONG).show();
        } else {
            File temp = deleteCallback.fragment.selectedFileEnteries.get(0).getPath();
            // The entry is removed before the task starts, so the next run picks up the following
            // file, for example the second of two.
            deleteCallback.fragment.selectedFileEnteries.remove(0);
            new DeleteFileTask(deleteCallback.fragment, deleteCallback.fragment.callbackDelete).execute(temp);
        }
    }
}
