/*
 * Storage page of the widgets pager. onFinishInflate binds the text view. updateStorageWidget must
 * be called after that; it reads the data partition with StatFs and shows free space against total
 * space.
 */
package com.calroro.metrow10launcher.widget;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sublime.metro.launcher.R;

/**
 * Widgets-pager page showing free and total space of the internal data partition. Inflated from
 * home_widget_storage.
 */
public class StorageWidget extends LinearLayout {
    private TextView tvStorage;

    public StorageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvStorage = (TextView) findViewById(R.id.home_tv_storage_info);
    }

    public void updateStorageWidget() {
        // A new StatFs is made on each call, so every update measures the partition anew.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Available bytes are those usable by apps, which can be fewer than the partition's free
        // blocks.
        tvStorage.setText(getContext().getString(R.string.home_free_of_total,
                Formatter.formatFileSize(getContext(), statFs.getAvailableBytes()),
                Formatter.formatFileSize(getContext(), statFs.getTotalBytes())));
    }
}
