/*
 * Runs the delete of one file or folder on AsyncTask's background thread. The static delete is
 * also used by FileMoveTask to remove a moved source. The result is reported once, on the UI
 * thread.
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

import java.io.File;
import java.io.IOException;

/**
 * Deletes one file or folder for good, through the granted card tree when the file API cannot.
 * The callback hears the outcome on the UI thread.
 */
public class DeleteFileTask extends AsyncTask<File, Void, Exception> {
    private final Callback<Void> callback;
    private final Context context;

    public DeleteFileTask(FileExplorerFragment fragment, Callback<Void> callback) {
        this.callback = callback;
        // Kept as the application context, so the running task holds no reference to the fragment.
        this.context = fragment.mcontext.getApplicationContext();
    }

    @Override
    protected Exception doInBackground(File... files) {
        try {
            // Only the first argument is deleted; any others are ignored.
            delete(files[0], context);
            return null;
        } catch (IOException e) {
            // The exception is returned, not thrown, so that onPostExecute can report it on the UI
            // thread.
            return e;
        }
    }

    /**
     * Deletes file (a folder with its contents) with the file API, or else through the granted
     * card tree.
     */
    static void delete(File file, Context context) throws IOException {
        try {
            FileUtils.forceDelete(file);
        } catch (IOException e) {
            DocumentFile document = LauncherUtils.getDocumentFileIfAllowedToWrite(file, context);
            if (document == null || !document.delete()) {
                // When the fallback also fails, the original file-API error is thrown, so its
                // message is the one the user sees.
                throw e;
            }
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error == null) {
            callback.onSuccess();
        } else {
            // The toast appears before the callback runs, for every failure.
            Toast.makeText(context, "Unable to delete: " + error.getMessage(), Toast.LENGTH_LONG).show();
            callback.onFailure(error);
        }
    }
}
