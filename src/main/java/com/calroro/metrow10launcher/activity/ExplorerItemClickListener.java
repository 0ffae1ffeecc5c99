package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calroro.metrow10launcher.model.FileEntry;

/**
 * Passes the tapped entry's path to select. Taps are ignored while the list view is set not
 * clickable.
 */
class ExplorerItemClickListener implements AdapterView.OnItemClickListener {
    final FileExplorerFragment fileExplorerFragment;

    ExplorerItemClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (fileExplorerFragment.explorerListView.isClickable()) {
            FileEntry fileEntry = (FileEntry) fileExplorerFragment.explorerListView.getAdapter().getItem(i);
            fileExplorerFragment.select(fileEntry.getPath());
        }
    }
}
