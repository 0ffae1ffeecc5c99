/*
 * Pager over the pictures in the folder of the image named by the image_path extra, opened at that
 * image. Sibling files are kept only if LauncherUtils.isPicture accepts them, in listing order.
 * Without the extra, only an error toast is shown, but the share and detail buttons are still
 * wired.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.calroro.metrow10launcher.adapter.ImagePagerAdapter;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

import java.io.File;
import java.util.ArrayList;

public class ImageViewerActivity extends Activity {
    PagerAdapter adapter;
    ArrayList<String> image_paths = null;
    ViewPager viewPager;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_activity);
        String imagePath = getIntent().getStringExtra("image_path");
        if (imagePath != null) {
            File parentFolder = new File(imagePath).getParentFile();
            File[] parentFiles = parentFolder != null ? parentFolder.listFiles() : null;
            // A folder that is missing or cannot be listed leaves the given picture alone.
            if (parentFiles == null) {
                parentFiles = new File[]{new File(imagePath)};
            }
            this.image_paths = new ArrayList<>();
            for (File parentFile : parentFiles) {
                if (LauncherUtils.isPicture(parentFile)) {
                    this.image_paths.add(parentFile.getAbsolutePath());
                }
            }
            // Stays 0 when no path matches. For example, a relative extra never equals the
            // absolute listed paths, so the pager opens on the first picture. If several paths
            // match, the last one wins.
            int index = 0;
            for (int i = 0; i < this.image_paths.size(); i++) {
                if (this.image_paths.get(i).equals(imagePath)) {
                    index = i;
                }
            }
            this.viewPager = (ViewPager) findViewById(R.id.pager);
            this.adapter = new ImagePagerAdapter(this, this.image_paths);
            this.viewPager.setAdapter(this.adapter);
            this.viewPager.setCurrentItem(index);
            // One page on each side stays loaded, so at most three images are held at once.
            this.viewPager.setOffscreenPageLimit(1);
        } else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
        findViewById(R.id.iv_share).setOnClickListener(new ShareImageClickListener(this));
        findViewById(R.id.iv_detail).setOnClickListener(new ImageDetailClickListener(this));
    }
}
