/*
 * Compresses the explorer's selection into a new archive in the current directory, named Zipped-
 * plus a timestamp. A selected directory contributes its direct children. A selected file instead
 * makes it collect all selected entries. With nothing selected a toast is shown; in every case the
 * popup is dismissed and the listing, selection and cut/copy state are reset.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calroro.metrow10launcher.task.ZipTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class ZipFileClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final FileExplorerFragment fragment;

    ZipFileClickListener(FileExplorerFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.file != null) {
            // listFiles gives only the directory's immediate entries. The directory itself is not
            // among the paths passed to ZipTask.
            if (this.fragment.file.isDirectory()) {
                File[] files = this.fragment.file.listFiles();
                // listFiles returns null on an I/O error; then nothing is zipped and no toast is
                // shown.
                if (files != null) {
                    ArrayList<String> fileArray = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        fileArray.add(files[i].toString());
                    }
                    String[] strArray = fileArray.toArray(new String[fileArray.size()]);
                    Calendar calendar = Calendar.getInstance();
                    // The pattern yields fourteen digits, from year down to seconds, so two
                    // archives made within the same second get the same name.
                    String date = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
                    new ZipTask(this.fragment, strArray, "Zipped-" + date + ".zip").execute(this.fragment.currentDir);
                }
            } else if (this.fragment.file.isFile()) {
                // getSelectedFiles is called before selectedFileEnteries is read. The path of each
                // entry is passed, so one selected file stands for the whole multi-selection.
                this.fragment.getSelectedFiles();
                if (this.fragment.selectedFileEnteries.size() != 0) {
                    String[] files = new String[this.fragment.selectedFileEnteries.size()];
                    for (int i = 0; i < this.fragment.selectedFileEnteries.size(); i++) {
                        files[i] = this.fragment.selectedFileEnteries.get(i).getPath().getPath();
                    }
                    Calendar calendar = Calendar.getInstance();
                    String date = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
                    new ZipTask(this.fragment, files, "Zipped-" + date + ".zip").execute(this.fragment.currentDir);
                } else {
                    Toast.makeText(this.fragment.mcontext, "Please select a file/folder to compress", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this.fragment.mcontext, "Please select a file/folder to compress", Toast.LENGTH_SHORT).show();
        }
        this.popup.dismiss();
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.cutCopyFlag = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
    }
}
