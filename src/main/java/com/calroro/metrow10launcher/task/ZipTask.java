/*
 * Writes a zip off the UI thread and reports the outcome. doInBackground walks each given path
 * through the recursive add and returns null or the caught IOException; onPostExecute shows a
 * toast and refreshes the fragment either way. zipFile is set first in doInBackground because add
 * compares every file against it.
 */
package com.calroro.metrow10launcher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compresses the given paths into zipName inside the folder given to execute. Folders are added
 * with their contents; entry names are relative to each path's parent folder.
 */
public class ZipTask extends AsyncTask<File, Void, Exception> {
    private final FileExplorerFragment fragment;
    private final String[] paths;
    private final String zipName;
    private final Context context;
    private File zipFile;

    public ZipTask(FileExplorerFragment fragment, String[] paths, String zipName) {
        this.fragment = fragment;
        this.paths = paths;
        this.zipName = zipName;
        this.context = fragment.mcontext.getApplicationContext();
    }

    @Override
    protected Exception doInBackground(File... dirs) {
        zipFile = new File(dirs[0], zipName);
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                for (String path : paths) {
                    File file = new File(path);
                    // Each top path keeps only its own name: zipping "/a/b/photos" gives entries
                    // under "photos/".
                    add(out, file, file.getName());
                }
            } finally {
                out.close();
            }
            return null;
        } catch (IOException e) {
            // A failed run removes the partly written archive, so no broken zip is left in the
            // folder.
            zipFile.delete();
            return e;
        }
    }

    private void add(ZipOutputStream out, File file, String entryName) throws IOException {
        // Skips the archive being written, which the walk reaches when the output folder lies
        // inside, or is, a selected folder.
        if (file.equals(zipFile)) {
            return;
        }
        if (file.isDirectory()) {
            // A folder gets an empty entry ending in "/" so that an empty folder is kept in the
            // archive; its children follow with the folder name as prefix, e.g.
            // "photos/trip/a.jpg".
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            // A folder whose contents cannot be listed gives null here and is stored as an empty
            // folder.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, entryName + "/" + child.getName());
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(entryName));
            // The file's bytes go straight into the current entry; closeEntry ends it before the
            // next putNextEntry.
            FileUtils.copyFile(file, out);
            out.closeEntry();
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error == null) {
            Toast.makeText(context, "Compressed to " + zipName, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Unable to compress: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
        fragment.refresh();
    }
}
