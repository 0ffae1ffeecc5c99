/*
 * Turns a tap on a tile into navigation to a storage folder, choosing the branch by the tile's
 * name string. Each matched case hides the tile grid, shows the list layout, asks the fragment to
 * list the folder, and sets the title-bar icon, title and path text. Names other than the four
 * cases leave the screen unchanged.
 */
package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.sublime.metro.launcher.R;

import static com.calroro.metrow10launcher.util.LauncherUtils.getDcimFolder;
import static com.calroro.metrow10launcher.util.LauncherUtils.getDocumentsFolder;
import static com.calroro.metrow10launcher.util.LauncherUtils.getDownloadsFolder;
import static com.calroro.metrow10launcher.util.LauncherUtils.getPicturesFolder;

class ThisPcItemClickListener implements View.OnClickListener {
    final ThisPcAdapter adapter;
    final int position;

    ThisPcItemClickListener(ThisPcAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Switching on a String throws NullPointerException when the name is null; matching is
        // exact, so a tile named downloads matches no case.
        switch (adapter.attributes.get(position).name) {
            case "Downloads":
                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.fragment.listContents(getDownloadsFolder());
                // Every case uses the same empty-folder drawable for the title-bar icon.
                adapter.TitleBarImage
                        .setImageDrawable(adapter.fragment.getResources().getDrawable(R.drawable.empty_file_folder));
                adapter.TitleBarName.setText("Downloads");
                // Concatenating with an empty string turns the value returned by the getter into
                // its string form for display.
                adapter.folderpath.setText("" + getDownloadsFolder());
                break;

            case "Documents":
                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.fragment.listContents(getDocumentsFolder());
                adapter.TitleBarImage
                        .setImageDrawable(adapter.fragment.getResources().getDrawable(R.drawable.empty_file_folder));
                adapter.TitleBarName.setText("Documents");
                adapter.folderpath.setText("" + getDocumentsFolder());
                break;

            case "Pictures":
                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.fragment.listContents(getPicturesFolder());
                adapter.TitleBarImage
                        .setImageDrawable(adapter.fragment.getResources().getDrawable(R.drawable.empty_file_folder));
                adapter.TitleBarName.setText("Pictures");
                adapter.folderpath.setText("" + getPicturesFolder());
                break;

            // The Videos tile lists the DCIM folder and titles it DCIM, not Videos.
            case "Videos":
                adapter.thisPcLayout.setVisibility(View.GONE);
                adapter.ListViewlayout.setVisibility(View.VISIBLE);
                adapter.fragment.listContents(getDcimFolder());
                adapter.TitleBarImage
                        .setImageDrawable(adapter.fragment.getResources().getDrawable(R.drawable.empty_file_folder));
                adapter.TitleBarName.setText("DCIM");
                adapter.folderpath.setText("" + getDcimFolder());
                break;
        }
    }
}
