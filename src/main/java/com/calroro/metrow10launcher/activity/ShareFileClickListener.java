/*
 * Shares the explorer's selected file through a chooser using ACTION_SEND, or shows a toast when
 * no file is selected. Afterwards, whatever happened, it leaves selection mode, clears the
 * cut/copy flag, refreshes the toolbar and dismisses the popup.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

class ShareFileClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final FileExplorerFragment fragment;

    ShareFileClickListener(FileExplorerFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.fragment.file != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(this.fragment.file) : FileProvider.getUriForFile(this.fragment.mcontext, this.fragment.mcontext.getPackageName() + ".fileprovider", this.fragment.file));
                this.fragment.startActivity(Intent.createChooser(share, "Share!"));
            } else {
                Toast.makeText(this.fragment.mcontext, "Please select a file to share", Toast.LENGTH_SHORT).show();
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this.fragment.mcontext, "Unable to share file.!", Toast.LENGTH_LONG).show();
        }
        this.fragment.adapter.isSelectable = false;
        this.fragment.cutCopyFlag = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
        this.popup.dismiss();
    }
}
