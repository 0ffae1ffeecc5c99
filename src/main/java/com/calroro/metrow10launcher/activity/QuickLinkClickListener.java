package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.calroro.metrow10launcher.model.CategoryChild;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

/**
 * Handles taps on quick-link children. The child's name decides which folder is opened.
 */
class QuickLinkClickListener implements ExpandableListView.OnChildClickListener {
    final FileExplorerFragment fileExplorerFragment;

    QuickLinkClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        int linkIndex;
        // Group i's name is the key into listDataChild, and the child list found there is indexed
        // by i1.
        switch (((CategoryChild) ((ArrayList) fileExplorerFragment.listDataChild.get(fileExplorerFragment.quickLinkArrayListItems.get(i).name)).get(i1)).name) {
            case "Desktop":
                // Desktop closes the explorer instead of listing a folder.
                linkIndex = 0;
                break;
            case "Downloads":
                linkIndex = 1;
                break;
            case "Documents":
                linkIndex = 2;
                break;
            case "Pictures":
                linkIndex = 3;
                break;
            default:
                // Unknown names get -1. No case handles -1, so the tap is consumed and nothing
                // changes.
                linkIndex = -1;
                break;
        }
        switch (linkIndex) {
            case 0:
                fileExplorerFragment.finishFragment(false);
                break;
            case 1:
                // Shows the file list in place of the This PC view, lists the folder, then sets
                // the title and path to match it.
                fileExplorerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
                fileExplorerFragment.thisPcLayout.setVisibility(View.GONE);
                fileExplorerFragment.listContents(LauncherUtils.getDownloadsFolder());
                fileExplorerFragment.TitleBarImage.setImageDrawable(fileExplorerFragment.getResources().getDrawable(R.drawable.empty_file_folder));
                fileExplorerFragment.TitleBarName.setText("Downloads");
                fileExplorerFragment.folderpath.setText(LauncherUtils.getDownloadsFolder().getAbsolutePath());
                break;
            case 2:
                fileExplorerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
                fileExplorerFragment.thisPcLayout.setVisibility(View.GONE);
                fileExplorerFragment.listContents(LauncherUtils.getDocumentsFolder());
                fileExplorerFragment.TitleBarImage.setImageDrawable(fileExplorerFragment.getResources().getDrawable(R.drawable.empty_file_folder));
                fileExplorerFragment.TitleBarName.setText("Documents");
                fileExplorerFragment.folderpath.setText(LauncherUtils.getDocumentsFolder().getAbsolutePath());
                break;
            case 3:
                fileExplorerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
                fileExplorerFragment.thisPcLayout.setVisibility(View.GONE);
                fileExplorerFragment.listContents(LauncherUtils.getPicturesFolder());
                fileExplorerFragment.TitleBarImage.setImageDrawable(fileExplorerFragment.getResources().getDrawable(R.drawable.empty_file_folder));
                fileExplorerFragment.TitleBarName.setText("Pictures");
                fileExplorerFragment.folderpath.setText(LauncherUtils.getPicturesFolder().getAbsolutePath());
                break;
        }
        // Always true, so the expandable list never handles the click itself.
        return true;
    }
}
