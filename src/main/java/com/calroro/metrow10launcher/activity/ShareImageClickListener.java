/*
 * Share button of ImageViewerActivity. The index of the page on screen picks a path from
 * image_paths. The file is wrapped in a URI and offered through the system chooser with
 * ACTION_SEND.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.sublime.metro.launcher.R;

import java.io.File;

/**
 * Shares the picture on the current page.
 */
class ShareImageClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    ShareImageClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty path list would make the lookup below fail, so the user gets a toast
        // instead.
        if (activity.image_paths == null || activity.image_paths.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        // The pager's current item is used as an index into image_paths, so the two must list the
        // pictures in the same order.
        File file = new File(activity.image_paths.get(activity.viewPager.getCurrentItem()));
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // Lets the receiving app read the content URI without holding storage permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android N, a file URI passed to another app throws FileUriExposedException.
            // Those versions therefore get a content URI from the app's FileProvider; older
            // versions take the file URI directly.
            share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
                    : FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            activity.startActivity(Intent.createChooser(share, "Share!"));
        } catch (IllegalArgumentException e) {
            // getUriForFile throws this for a file outside the provider's paths.
            Toast.makeText(activity, "Unable to share file.!", Toast.LENGTH_LONG).show();
        }
    }
}
