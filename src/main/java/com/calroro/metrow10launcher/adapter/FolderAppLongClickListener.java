/*
 * Per-row long-press handler that FolderAppsAdapter builds for one position. It wraps that folder
 * entry in an AppAttributes and passes it on with the pressed view as the popup anchor and the
 * folder's alert dialog.
 */
package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.data.FolderAppItem;
import com.calroro.metrow10launcher.model.AppAttributes;

/**
 * Shows the open/remove popup for the held folder app.
 */
class FolderAppLongClickListener implements View.OnLongClickListener {
    final FolderAppsAdapter adapter;
    final int position;

    FolderAppLongClickListener(FolderAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        FolderAppItem item = adapter.desktopFolderApps.get(position);
        ((MainActivity) adapter.mcontext).showFolderAppPopup(v, new AppAttributes(item.appName, 0, item.pkg), adapter.alert);
        // Returning true consumes the press, so no click follows when the finger lifts.
        return true;
    }
}
