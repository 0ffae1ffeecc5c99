/*
 * Creates a folder, named in a dialog, inside the file explorer's current directory. From Lollipop
 * on, with external memory present, it first checks write access and may ask for SD card
 * permission instead. Folders under the first external storage path go through DocumentFile, and
 * all others go through mkDir. After a success it reloads the listing and, 500 ms later, updates
 * the recycle bin icon and hides the keyboard.
 */
package com.calroro.metrow10launcher.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.calroro.metrow10launcher.util.LauncherUtils;

import java.io.File;

class CreateFolderClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final EditText et_folderName;
    final AlertDialog alertDialog;

    CreateFolderClickListener(FileExplorerFragment fragment, EditText et_folderName, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.et_folderName = et_folderName;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        CharSequence folderName = et_folderName.getText();
        // If either condition fails, the plain mkDir path at the bottom is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && LauncherUtils.externalMemoryAvailable(fragment.mcontext)) {
            // Without write access and without the stored isSDCardPermGranted flag, no folder is
            // created and the dialog stays open. Instead the user is asked for access to the first
            // external directory, named by its last path segment.
            if (!LauncherUtils.canPasteORDelete(fragment.mcontext, fragment.currentDir) && !fragment.sharedPreferences.getBoolean("isSDCardPermGranted", false)) {
                if (LauncherUtils.getExternalStorageDirectories(fragment.mcontext).length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    File file = new File(LauncherUtils.getExternalStorageDirectories(fragment.mcontext)[0]);
                    fragment.grantSDCARDPermissionDialog(file.getName());
                }
            } else {

                boolean isDirMade = false;
                // Folders on the SD card are created through the document file API
                if (fragment.currentDir.getAbsolutePath().startsWith(LauncherUtils.getExternalStorageDirectories(fragment.mcontext)[0])) {

                    android.support.v4.provider.DocumentFile tdf = LauncherUtils.getDocumentFileIfAllowedToWrite(new File(fragment.currentDir.getAbsolutePath()), fragment.mcontext);
                    // A null DocumentFile means no writable tree covers this path. createDirectory
                    // returns null when it fails. Both cases leave isDirMade false.
                    if (tdf != null) {
                        android.support.v4.provider.DocumentFile dir = tdf.createDirectory(folderName.toString());
                        if (dir != null)
                            isDirMade = dir.exists();

                    }
                } else {
                    isDirMade = LauncherUtils.mkDir(fragment.mcontext, fragment.currentDir.getAbsolutePath(), folderName);
                }
                if (isDirMade) {
                    fragment.listContents(fragment.currentDir);
                    fragment.thisPcLayout.postDelayed(new RecycleBinRefreshRunnable(this), 500);
                }
                // In this branch the media scan and the dismiss run whether or not the folder was
                // made.
                LauncherUtils.scanFolder(fragment.mcontext, new File(fragment.currentDir.getAbsolutePath() + File.separator + folderName.toString()));
                alertDialog.dismiss();
            }
        } else {
            // Here the dialog closes only on success, so a failed create leaves it open for
            // another name.
            if (LauncherUtils.mkDir(fragment.mcontext, fragment.currentDir.getAbsolutePath(), folderName)) {
                fragment.listContents(fragment.currentDir);

                fragment.thisPcLayout.postDelayed(new RecycleBinDelayRunnable(this), 500);
                LauncherUtils.scanFolder(fragment.mcontext, new File(fragment.currentDir.getAbsolutePath() + File.separator + folderName.toString()));
                alertDialog.dismiss();
            }
        }
    }
}
