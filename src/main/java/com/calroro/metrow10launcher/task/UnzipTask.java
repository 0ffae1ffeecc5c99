/*
 * Extracts a zip archive off the UI thread and reports the outcome. doInBackground returns null on
 * success or the IOException it caught, and onPostExecute turns that into a short or long toast
 * and refreshes the fragment either way. The toast uses the application context taken in the
 * constructor.
 */
package com.calroro.metrow10launcher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts the archive into a new folder named after it inside the folder given to execute.
 * Entries that would land outside that folder are refused.
 */
public class UnzipTask extends AsyncTask<File, Void, Exception> {
    private final FileExplorerFragment fragment;
    private final File archive;
    private final Context context;

    public UnzipTask(FileExplorerFragment fragment, File archive) {
        this.fragment = fragment;
        this.archive = archive;
        this.context = fragment.mcontext.getApplicationContext();
    }

    @Override
    protected Exception doInBackground(File... dirs) {
        String name = archive.getName();
        int dot = name.lastIndexOf('.');
        // Only the last extension is dropped and a leading dot is kept: "photos.zip" gives
        // "photos", "a.tar.gz" gives "a.tar", ".zip" stays ".zip".
        String base = dot > 0 ? name.substring(0, dot) : name;
        File target = new File(dirs[0], base);
        // Counts up until the name is free: if "photos" and "photos (1)" exist, extraction goes to
        // "photos (2)".
        for (int i = 1; target.exists(); i++) {
            target = new File(dirs[0], base + " (" + i + ")");
        }
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(archive));
            int count = 0;
            try {
                // The trailing separator makes the prefix test match only paths inside target, so
                // a sibling such as "photos2" does not pass for target "photos".
                String root = target.getCanonicalPath() + File.separator;
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    count++;
                    File out = new File(target, entry.getName());
                    // Canonical paths resolve ".." parts, so an entry named "../x" resolves
                    // outside target and aborts the whole extraction; files written before it
                    // stay.
                    if (!out.getCanonicalPath().startsWith(root)) {
                        throw new IOException("Bad entry " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        FileUtils.forceMkdir(out);
                    } else {
                        OutputStream stream = FileUtils.openOutputStream(out);
                        try {
                            // ZipInputStream reports end of stream at the end of the current
                            // entry, so the copy takes just this entry; only the output stream is
                            // closed, and in stays open for the next entry.
                            IOUtils.copy(in, stream);
                        } finally {
                            stream.close();
                        }
                    }
                }
            } finally {
                in.close();
            }
            // Text that is not a zip yields no entries rather than an error, so an empty count is
            // what reports it; target was never created in that case.
            if (count == 0) {
                throw new IOException(name + " is not a zip file");
            }
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error == null) {
            Toast.makeText(context, archive.getName() + " extracted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Unable to extract: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
        fragment.refresh();
    }
}
