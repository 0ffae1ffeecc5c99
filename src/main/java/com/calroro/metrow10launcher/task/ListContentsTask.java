/*
 * Lists one folder for FileExplorerFragment. execute is called with the folder, doInBackground
 * builds a sorted DirectoryListing off the UI thread, and onPostExecute passes that listing, with
 * the folder, to setCurrentDirAndChilren.
 */
package com.calroro.metrow10launcher.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;
import com.calroro.metrow10launcher.model.DirectoryListing;
import com.calroro.metrow10launcher.model.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Reads a folder in the background, folders first and then by name, and hands the listing to
 * the explorer on the UI thread. A folder that cannot be read lists as empty.
 */
public class ListContentsTask extends AsyncTask<File, Void, DirectoryListing> {
    private final FileExplorerFragment fragment;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs in that order, so dir
     * is always the folder that was listed.
     */
    private File dir;

    public ListContentsTask(FileExplorerFragment fragment, Activity activity) {
        this.fragment = fragment;
    }

    @Override
    protected DirectoryListing doInBackground(File... dirs) {
        dir = dirs[0];
        ArrayList<FileEntry> entries = new ArrayList<>();
        // listFiles returns null both for a folder that cannot be read and for a path that is not
        // a folder.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                entries.add(new FileEntry(child.getAbsolutePath()));
            }
        }
        Collections.sort(entries, new Comparator<FileEntry>() {
            @Override
            public int compare(FileEntry a, FileEntry b) {
                // isDirectory is asked again on every comparison, so each sort step touches the
                // file system.
                boolean aDir = a.getPath().isDirectory();
                if (aDir != b.getPath().isDirectory()) {
                    return aDir ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        // The listing also records whether the folder holds a ".nomedia" file.
        return new DirectoryListing(entries, new File(dir, ".nomedia").exists());
    }

    @Override
    protected void onPostExecute(DirectoryListing listing) {
        fragment.setCurrentDirAndChilren(dir, listing);
    }
}
