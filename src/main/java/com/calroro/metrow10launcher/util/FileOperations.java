/*
 * Gathers the explorer actions that act at once or behind a single dialog. Copy and cut only
 * record the file and its mode in LauncherUtils' clipboard for a later paste. Delete confirms and
 * then hands the file to DeleteFileTask; rename and properties do their work on the UI thread
 * inside dialog code. Delete and rename report through a Callback, and rename refreshes the
 * fragment itself.
 */
package com.calroro.metrow10launcher.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.provider.DocumentFile;
import android.support.v7.view.ContextThemeWrapper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;
import com.calroro.metrow10launcher.callback.Callback;
import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.task.DeleteFileTask;
import com.sublime.metro.launcher.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * The explorer's file actions that need no background work: clipboard, delete prompt, rename
 * and properties.
 */
public class FileOperations {

    /**
     * Puts file on the clipboard for a copy. The toast names it unless more selected entries
     * follow.
     */
    public static void copyFile(boolean hasMore, File file, Context context) {
        // The clipboard holds one file, so each call replaces the file set before it; hasMore only
        // changes the wording of the toast.
        LauncherUtils.setPasteSrcFile(file, LauncherUtils.PASTE_MODE_COPY);
        Toast.makeText(context, hasMore ? "Items copied" : file.getName() + " copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts file on the clipboard for a move.
     */
    public static void cutFile(boolean hasMore, File file, Context context) {
        LauncherUtils.setPasteSrcFile(file, LauncherUtils.PASTE_MODE_MOVE);
        Toast.makeText(context, hasMore ? "Items cut" : file.getName() + " cut", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks before deleting for good, then deletes file in the background; the callback goes on
     * with the remaining selected entries.
     */
    @SuppressLint("RestrictedApi")
    public static void deleteFile(boolean hasMore, final File file, final FileExplorerFragment fragment, final Callback<Void> callback) {
        // Cancel has no listener, so nothing is deleted and the callback is never called in that
        // case.
        new AlertDialog.Builder(new ContextThemeWrapper(fragment.mcontext, R.style.AlertDialogCustom))
                .setTitle(fragment.getString(R.string.confirm))
                .setMessage(hasMore ? "Permanently delete the selected items?" : "Permanently delete " + file.getName() + "?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task starts only after the user confirms, and it receives the
                        // callback unchanged.
                        new DeleteFileTask(fragment, callback).execute(file);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks for a new name, prefilled with the current one, and renames file in its folder (through
     * the granted card tree when the plain rename fails).
     */
    @SuppressLint("RestrictedApi")
    public static void rename(final File file, final FileExplorerFragment fragment, final Callback<Void> callback) {
        View view = fragment.mcontext.getLayoutInflater().inflate(R.layout.custom_alert_dialog_layout, null);
        final EditText input = (EditText) view.findViewById(R.id.et_userName);
        // The field starts with the full name, extension included.
        input.setText(file.getName());
        new AlertDialog.Builder(new ContextThemeWrapper(fragment.mcontext, R.style.AlertDialogCustom))
                .setTitle("Rename")
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString();
                        // An empty name names the folder itself, which exists.
                        File target = new File(file.getParentFile(), name);
                        // The plain rename is tried only when nothing already has the new name, so
                        // an existing file is never replaced.
                        boolean renamed = !target.exists() && file.renameTo(target);
                        // The document route runs only when the plain rename failed and the name
                        // is still free; getDocumentFileIfAllowedToWrite gives null without a card
                        // grant, which counts as a failure.
                        if (!renamed && !target.exists()) {
                            DocumentFile document = LauncherUtils.getDocumentFileIfAllowedToWrite(file, fragment.mcontext);
                            renamed = document != null && document.renameTo(name);
                        }
                        // The listing is refreshed whether or not the rename worked, before the
                        // callback hears the result.
                        fragment.refresh();
                        if (renamed) {
                            callback.onSuccess();
                        } else {
                            Toast.makeText(fragment.mcontext, "Unable to rename " + file.getName(), Toast.LENGTH_LONG).show();
                            callback.onFailure(new Exception("Unable to rename " + file));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Shows name, location, size and date of the entry; without an entry only a hint.
     */
    @SuppressLint("RestrictedApi")
    public static void showProperties(FileEntry entry, Context context) {
        // A null entry means nothing is selected, and the hint takes the place of the dialog.
        if (entry == null) {
            Toast.makeText(context, "Please select a file/folder to view its properties", Toast.LENGTH_LONG).show();
            return;
        }
        File file = entry.getPath();
        // sizeOfDirectory adds up every file below the folder, so its time grows with the tree; a
        // file just uses its own length.
        long size = file.isDirectory() ? FileUtils.sizeOfDirectory(file) : file.length();
        // The date uses the device locale's default date and time format.
        String message = "Name: " + file.getName()
                + "\nLocation: " + file.getParent()
                + "\nSize: " + Formatter.formatFileSize(context, size)
                + "\nModified: " + DateFormat.getDateTimeInstance().format(new Date(file.lastModified()));
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle("Properties")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Has the media scanner go over the shared storage again.
     */
    public static void rescanMedia(Context context) {
        // The scan starts at the top of the primary storage, not at one folder.
        LauncherUtils.scanFolder(context, Environment.getExternalStorageDirectory());
    }
}
