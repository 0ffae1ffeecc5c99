/*
 * Long-press handler for the explorer list that marks the pressed entry as selected and shows the
 * fragment's selection toolbar. It stores the entry and its path on the fragment for later
 * actions. It stops early in picker mode, while an action mode is active, or for protected paths.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.util.LauncherUtils;

class ExplorerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileExplorerFragment fileExplorerFragment;

    ExplorerItemLongClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Set before any check, so the adapter becomes selectable even when the press is rejected
        // below.
        fileExplorerFragment.adapter.isSelectable = true;
        if (!fileExplorerFragment.explorerListView.isLongClickable()) {
            // Returning true consumes the press even though nothing else happens.
            return true;
        }
        if (fileExplorerFragment.isPicker) {
            return false;
        }
        view.setSelected(true);
        // Stored before the action-mode and protection checks, so fileListEntry is updated even
        // when those checks reject the press.
        fileExplorerFragment.fileListEntry = (FileEntry) fileExplorerFragment.adapter.getItem(position);
        if (fileExplorerFragment.mCurrentActionMode != null) {
            return false;
        }
        if (LauncherUtils.isProtected(fileExplorerFragment.fileListEntry.getPath())) {
            return false;
        }
        fileExplorerFragment.file = fileExplorerFragment.fileListEntry.getPath();
        fileExplorerFragment.toolBarLayout.setVisibility(View.VISIBLE);
        fileExplorerFragment.toolBarLayout_b.setVisibility(View.GONE);
        ((FileEntry) fileExplorerFragment.adapter.getItem(position)).setIsSelected(true);
        fileExplorerFragment.adapter.notifyDataSetChanged();
        return true;
    }
}
