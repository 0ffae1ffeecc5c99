/*
 * Pastes one file or folder on AsyncTask's background thread. It refuses to paste a folder into
 * itself, then picks a free name in the destination. A move is first tried as a rename; otherwise
 * the file is copied with the file API, falling back to the granted card tree, and a move then
 * deletes the source.
 */
package com.calroro.metrow10launcher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.provider.DocumentFile;
import android.widget.Toast;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;
import com.calroro.metrow10launcher.callback.Callback;
import com.calroro.metrow10launcher.util.LauncherUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pastes the clipboard file (LauncherUtils.getFileToPaste, read when the task is made) into the
 * folder given to execute: mode 1 moves it, any other mode copies it. A name already taken in the
 * folder gets a " (n)" suffix. The callback hears the outcome on the UI thread.
 */
public class FileMoveTask extends AsyncTask<File, Void, Exception> {
    private final int mode;
    private final Callback<Void> callback;
    private final File source;
    private final Context context;

    public FileMoveTask(FileExplorerFragment fragment, int mode, Callback<Void> callback) {
        this.mode = mode;
        this.callback = callback;
        // Read at construction, so a file put on the clipboard later does not change what this
        // task pastes.
        this.source = LauncherUtils.getFileToPaste();
        this.context = fragment.mcontext.getApplicationContext();
    }

    @Override
    protected Exception doInBackground(File... dirs) {
        File destDir = dirs[0];
        try {
            // The separators stop a false match on a shared prefix: source /sd/Photos with
            // destination /sd/Photos2 is allowed, while /sd/Photos itself or /sd/Photos/Trips is
            // refused.
            if (source.isDirectory() && (destDir.getAbsolutePath() + File.separator)
                    .startsWith(source.getAbsolutePath() + File.separator)) {
                throw new IOException("Cannot paste a folder into itself");
            }
            // The free name is picked before the rename or copy, so neither one overwrites an
            // existing file.
            File target = freeName(destDir, source.getName());
            // A move within one volume is a rename; otherwise the file is copied, and for a move
            // the original is deleted after.
            if (mode != LauncherUtils.PASTE_MODE_MOVE || !source.renameTo(target)) {
                // In copy mode renameTo never runs, because of the short-circuit.
                copy(destDir, target);
                if (mode == LauncherUtils.PASTE_MODE_MOVE) {
                    DeleteFileTask.delete(source, context);
                }
            }
            return null;
        } catch (Exception e) {
            // Every exception, not only IOException, becomes the result, so onPostExecute always
            // reports the outcome.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error == null) {
            callback.onSuccess();
        } else {
            Toast.makeText(context, "Unable to paste: " + error.getMessage(), Toast.LENGTH_LONG).show();
            callback.onFailure(error);
        }
    }

    /**
     * name inside dir, or "name (1).ext", "name (2).ext"... when it is taken.
     */
    private static File freeName(File dir, String name) {
        File target = new File(dir, name);
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves names that begin with a dot whole: ".nomedia" becomes ".nomedia (1)",
        // while "song.mp3" becomes "song (1).mp3", then "song (2).mp3".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        // The counter keeps going until a name is free, so earlier pastes never get overwritten.
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, base + " (" + i + ")" + ext);
        }
        return target;
    }

    /**
     * Copies the source to target with the file API, or else through the granted card tree.
     */
    private void copy(File destDir, File target) throws IOException {
        try {
            if (source.isDirectory()) {
                FileUtils.copyDirectory(source, target);
            } else {
                FileUtils.copyFile(source, target);
            }
        } catch (IOException e) {
            // A partial copy is removed first, so the document copy can create the same name.
            FileUtils.deleteQuietly(target);
            DocumentFile dest = LauncherUtils.getDocumentFileIfAllowedToWrite(destDir, context);
            if (dest == null) {
                // Without a writable tree, the original file-API error is thrown.
                throw e;
            }
            // The name from freeName is reused, so both paths give the same target name.
            copyToDocument(source, dest, target.getName());
        }
    }

    private void copyToDocument(File src, DocumentFile destDir, String name) throws IOException {
        if (src.isDirectory()) {
            DocumentFile dir = destDir.createDirectory(name);
            File[] children = src.listFiles();
            if (dir == null || children == null) {
                throw new IOException("Unable to create " + name);
            }
            for (File child : children) {
                // Recursion copies the folder's contents one child at a time into the folder just
                // created.
                copyToDocument(child, dir, child.getName());
            }
        } else {
            // Each file is created with a generic binary MIME type, so its name decides how it is
            // shown.
            DocumentFile file = destDir.createFile("application/octet-stream", name);
            if (file == null) {
                throw new IOException("Unable to create " + name);
            }
            InputStream in = new FileInputStream(src);
            OutputStream out = context.getContentResolver().openOutputStream(file.getUri());
            try {
                // Copies the bytes from the source into the document's output stream.
                IOUtils.copy(in, out);
            } finally {
                in.close();
                out.close();
            }
        }
    }
}
