/*
 * Memory page of the widgets pager. onFinishInflate binds the text view. memoryInfo must be called
 * after that; it fills the view with available and total RAM from ActivityManager, each formatted
 * as a file size.
 */
package com.calroro.metrow10launcher.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sublime.metro.launcher.R;

/**
 * Widgets-pager page showing free and total memory. Inflated from home_widget_ram.
 */
public class RamWidget extends LinearLayout {
    private TextView tvMemory;

    public RamWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvMemory = (TextView) findViewById(R.id.home_tv_ram_info);
    }

    public void memoryInfo(Context context) {
        // A fresh MemoryInfo is filled in place on every call, so the figures are a snapshot of
        // that moment.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Free memory goes first and total second into the home_free_of_total format.
        tvMemory.setText(context.getString(R.string.home_free_of_total,
                Formatter.formatFileSize(context, memoryInfo.availMem),
                Formatter.formatFileSize(context, memoryInfo.totalMem)));
    }
}
