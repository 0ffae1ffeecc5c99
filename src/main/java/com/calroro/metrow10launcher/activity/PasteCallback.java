/*
 * Pastes the selection one entry at a time. Each FileMoveTask reports back here. onSuccess then
 * takes the head of the fragment's selectedFileEnteries, sets it as the paste source in
 * LauncherUtils with the current paste mode, and starts another task with this same callback, so
 * entries are pasted in list order.
 */
package com.calroro.metrow10launcher.activity;

import android.widget.Toast;

import com.calroro.metrow10launcher.callback.Callback;
import com.calroro.metrow10launcher.task.FileMoveTask;
import com.calroro.metrow10launcher.util.LauncherUtils;

import java.io.File;

/**
 * Called after each pasted entry. While copied or cut entries remain in the selection, the next
 * one is pasted the same way; after the last the folder is relisted.
 */
class PasteCallback implements Callback<Void> {
    final FileExplorerFragment fragment;

    PasteCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void onSuccess() {
        if (!fragment.selectedFileEnteries.isEmpty()) {
            File next = fragment.selectedFileEnteries.get(0).getPath();
            // The head is removed before its task starts, so the list shrinks each round and the
            // chain ends once it is empty.
            fragment.selectedFileEnteries.remove(0);
            LauncherUtils.setPasteSrcFile(next, LauncherUtils.getPasteMode());
            new FileMoveTask(fragment, LauncherUtils.getPasteMode(), this).execute(fragment.currentDir);
            return null;
        }
        fragment.refresh();
        fragment.adapter.isSelectable = false;
        ((MainActivity) fragment.mcontext).changeRecycleBinIcon();
        Toast.makeText(fragment.mcontext, "Pasted", Toast.LENGTH_SHORT).show();
        return null;
    }

    @Override
    public void onFailure(Throwable e) {
        // A failure stops the chain: the remaining selected entries stay in the list and are not
        // pasted.
        fragment.refresh();
        fragment.adapter.isSelectable = false;
    }
}
