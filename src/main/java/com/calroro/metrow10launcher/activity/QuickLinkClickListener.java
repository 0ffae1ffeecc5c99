/*
 * Child-click listener for the explorer's quick-link list that looks up the tapped child's name
 * and opens the matching place. "Desktop" closes the fragment through finishFragment(false).
 * "Downloads", "Documents" and "Pictures" each switch from the This PC layout to the file list and
 * list that folder's contents. They also set the title icon, the title text and the path bar for
 * that folder.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

class QuickLinkClickListener implements ExpandableListView.OnChildClickListener {
    final FileExplorerFragment fileExplorerFragment;

    QuickLinkClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fileExplorerFragment = fileExplorerFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group's name is the key into listDataChild, and the child list found there is
        // indexed by childPosition.
        switch (fileExplorerFragment.listDataChild.get(fileExplorerFragment.quickLinkArrayListItems.get(groupPosition).name).get(childPosition).name) {
            case "Desktop":
                // No file list is shown for Desktop; the fragment is closed with false passed
                // through.
                fileExplorerFragment.finishFragment(false);
                break;
            case "Downloads":
                // The list container is shown and the This PC layout hidden before listing, so the
                // folder contents take the place of that layout.
                fileExplorerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
                fileExplorerFragment.thisPcLayout.setVisibility(View.GONE);
                // getDownloadsFolder is called twice, once for the listing and once for the path
                // text, so both calls must return the same folder for the path bar to match.
                fileExplorerFragment.listContents(LauncherUtils.getDownloadsFolder());
                // All three folder cases use the same empty_file_folder icon; only the title and
                // path differ.
                fileExplorerFragment.TitleBarImage.setImageDrawable(fileExplorerFragment.getResources().getDrawable(R.drawable.empty_file_folder));
                fileExplorerFragment.TitleBarName.setText("Downloads");
                fileExplorerFragment.folderpath.setText(LauncherUtils.getDownloadsFolder().getAbsolutePath());
                break;
            // Same steps as Downloads, using the documents folder.
            case "Documents":
                fileExplorerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
                fileExplorerFragment.thisPcLayout.setVisibility(View.GONE);
                fileExplorerFragment.listContents(LauncherUtils.getDocumentsFolder());
                fileExplorerFragment.TitleBarImage.setImageDrawable(fileExplorerFragment.getResources().getDrawable(R.drawable.empty_file_folder));
                fileExplorerFragment.TitleBarName.setText("Documents");
                fileExplorerFragment.folderpath.setText(LauncherUtils.getDocumentsFolder().getAbsolutePath());
                break;
            // Same steps as Downloads, using the pictures folder.
            case "Pictures":
                fileExplorerFragment.listViewLinearLayout.setVisibility(View.VISIBLE);
                fileExplorerFragment.thisPcLayout.setVisibility(View.GONE);
                fileExplorerFragment.listContents(LauncherUtils.getPicturesFolder());
                fileExplorerFragment.TitleBarImage.setImageDrawable(fileExplorerFragment.getResources().getDrawable(R.drawable.empty_file_folder));
                fileExplorerFragment.TitleBarName.setText("Pictures");
                fileExplorerFragment.folderpath.setText(LauncherUtils.getPicturesFolder().getAbsolutePath());
                break;
            default:
                // Unknown names match no case, so the tap is consumed and nothing changes.
                break;
        }
        return true;
    }
}
