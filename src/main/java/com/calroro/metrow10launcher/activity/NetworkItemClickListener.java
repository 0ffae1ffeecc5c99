/*
 * Child-click listener for the network list. It looks up the tapped child's name and, for FTP or
 * LAN, shows an AppDialog built from the fixed package string and the full_version text.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.calroro.metrow10launcher.dialog.AppDialog;
import com.sublime.metro.launcher.R;

class NetworkItemClickListener implements ExpandableListView.OnChildClickListener {
    final FileExplorerFragment fileExplorerFragment;

    NetworkItemClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group's name is the key into networkExpListDetail, and the child list found there is
        // indexed by childPosition.
        String deviceName =
                fileExplorerFragment.networkExpListDetail.get(fileExplorerFragment.
                        networkArrayListItems.get(groupPosition).name).get(childPosition).name;
        // Any other name shows nothing, but the tap is still consumed.
        switch (deviceName) {
            // FTP and LAN build identical dialogs.
            case "FTP":
                new AppDialog(fileExplorerFragment.getActivity(),
                        "com.protheme.launcher.winx.launcher", fileExplorerFragment.getString(R.string.full_version), true).showDialog();
                break;
            case "LAN":
                new AppDialog(fileExplorerFragment.getActivity(),
                        "com.protheme.launcher.winx.launcher", fileExplorerFragment.getString(R.string.full_version), true).showDialog();
                break;
        }
        return true;
    }
}
