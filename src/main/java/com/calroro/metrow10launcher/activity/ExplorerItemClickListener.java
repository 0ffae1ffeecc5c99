/*
 * Item-click listener for the explorer list that looks up the tapped FileEntry through the list's
 * adapter and passes its path to the fragment's select method.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calroro.metrow10launcher.model.FileEntry;

class ExplorerItemClickListener implements AdapterView.OnItemClickListener {
    final FileExplorerFragment fileExplorerFragment;

    ExplorerItemClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps are ignored while the list view is set non-clickable, so the fragment can pause
        // navigation without removing this listener.
        if (fileExplorerFragment.explorerListView.isClickable()) {
            FileEntry fileEntry = (FileEntry) fileExplorerFragment.explorerListView.getAdapter().getItem(position);
            fileExplorerFragment.select(fileEntry.getPath());
        }
    }
}
