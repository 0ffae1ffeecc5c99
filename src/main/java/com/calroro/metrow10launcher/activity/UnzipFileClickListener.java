/*
 * Starts an UnzipTask that extracts the selected file into the explorer's current directory, or
 * shows a toast when either of them is null. It then dismisses the popup and resets the listing
 * and selection state.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calroro.metrow10launcher.task.UnzipTask;

class UnzipFileClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final FileExplorerFragment fragment;

    UnzipFileClickListener(FileExplorerFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.file == null || this.fragment.currentDir == null) {
            Toast.makeText(this.fragment.mcontext, "Please select a compressed file to unzip", Toast.LENGTH_SHORT).show();
        } else {
            // The archive goes to the task's constructor and the target directory is passed as the
            // execute argument.
            new UnzipTask(this.fragment, this.fragment.file).execute(this.fragment.currentDir);
        }
        this.popup.dismiss();
        // Runs whether or not a task was started.
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
    }
}
