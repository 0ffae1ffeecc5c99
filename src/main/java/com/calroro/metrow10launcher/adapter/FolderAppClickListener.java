/*
 * Per-row click handler that FolderAppsAdapter builds for one position. It turns that folder
 * entry's name and package into an AppAttributes and hands it to MainActivity.onItemClickListener.
 */
package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.data.FolderAppItem;
import com.calroro.metrow10launcher.model.AppAttributes;

/**
 * Opens the tapped folder app, then closes the folder dialog.
 */
class FolderAppClickListener implements View.OnClickListener {
    final FolderAppsAdapter adapter;
    final int position;

    FolderAppClickListener(FolderAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so the adapter's list must not have
        // shifted since the row was bound.
        FolderAppItem item = adapter.desktopFolderApps.get(position);
        ((MainActivity) adapter.mcontext).onItemClickListener(new AppAttributes(item.appName, 0, item.pkg), "");
        adapter.alert.dismiss();
    }
}
