/*
 * Handles the file explorer popup's shortcut action. If the selected entry is a directory, it asks
 * MainActivity to add a desktop folder shortcut for that entry's absolute path; otherwise it shows
 * a toast. In both cases it relists the current directory, leaves selection mode and dismisses the
 * popup.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import desktop.model.DesktopItem;

class CreateShortcutClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow popup;

    CreateShortcutClickListener(FileExplorerFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.fileListEntry == null || !this.fragment.fileListEntry.getPath().isDirectory()) {
            Toast.makeText(this.fragment.mcontext, "Please select a folder to create shortcut", Toast.LENGTH_LONG).show();
        } else {
            ((MainActivity) this.fragment.mcontext).addShortcut(new DesktopItem(this.fragment.fileListEntry.getName(), "FileFolderIcon", "dir_icon", this.fragment.fileListEntry.getPath().getAbsolutePath(), false, "#0078d7", -1));
        }
        // Runs on both branches, so the explorer is reset even when no folder was selected.
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
        this.popup.dismiss();
    }
}
