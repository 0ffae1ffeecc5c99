package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.calroro.metrow10launcher.dialog.AppDialog;
import com.calroro.metrow10launcher.model.CategoryChild;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

/**
 * Handles taps on network children. FTP and LAN both open the same full-version dialog for a fixed
 * package string.
 */
class NetworkItemClickListener implements ExpandableListView.OnChildClickListener {
    final FileExplorerFragment fileExplorerFragment;

    NetworkItemClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        String deviceName =
                ((CategoryChild) ((ArrayList) fileExplorerFragment.networkExpListDetail.get(fileExplorerFragment.
                        networkArrayListItems.get(i).name)).get(i1)).name;
        // -1 for any other name. Nothing is shown, but the tap is still consumed.
        byte itemIndex = -1;
        // The hash only narrows the choice. The equals check inside each case decides, because
        // different names can share a hash.
        switch (deviceName.hashCode()) {
            case 69954:
                if (deviceName.equals("FTP")) {
                    itemIndex = 0;
                    break;
                }
                break;
            case 75129:
                if (deviceName.equals("LAN")) {
                    itemIndex = 1;
                    break;
                }
                break;
        }
        switch (itemIndex) {
            case 0:
                new AppDialog(fileExplorerFragment.getActivity(),
                        "com.protheme.launcher.winx.launcher", fileExplorerFragment.getString(R.string.full_version), true).showDialog();
                break;
            case 1:
                new AppDialog(fileExplorerFragment.getActivity(),
                        "com.protheme.launcher.winx.launcher", fileExplorerFragment.getString(R.string.full_version), true).showDialog();
                break;
        }
        return true;
    }
}
