/*
 * Copies a row checkbox's checked state into the FileEntry the listener was built for, so
 * selection is stored on the entry, not on the recycled row view.
 */
package com.calroro.metrow10launcher.adapter;

import android.widget.CompoundButton;

import com.calroro.metrow10launcher.model.FileEntry;

class FileCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final FileExplorerAdapter adapter;
    final FileEntry currentFile;

    FileCheckedChangeListener(FileExplorerAdapter adapter, FileEntry currentFile) {
        this.adapter = adapter;
        this.currentFile = currentFile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        currentFile.setIsSelected(isChecked);
    }
}
