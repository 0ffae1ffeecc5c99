/*
 * Click handler for the image viewer's details control. It builds a FileEntry from the path of the
 * page ViewPager currently shows and passes it to FileOperations.showProperties.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.util.FileOperations;

/**
 * Shows the properties of the picture on the current page.
 */
class ImageDetailClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    ImageDetailClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays null when image_paths is null or empty, and showProperties is still called with
        // null.
        FileEntry entry = null;
        if (activity.image_paths != null && !activity.image_paths.isEmpty()) {
            entry = new FileEntry(activity.image_paths.get(activity.viewPager.getCurrentItem()));
        }
        FileOperations.showProperties(entry, activity);
    }
}
