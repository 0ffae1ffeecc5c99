/*
 * Click handler from InitRunnable that owns the remove-mode flag. The pager adapter's mode is
 * fixed when it is built, so each click flips the flag and swaps in a new WidgetsPagerAdapter over
 * MainActivity's modifiedWidgetsArrayList.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.TextView;

import com.calroro.metrow10launcher.adapter.WidgetsPagerAdapter;
import com.sublime.metro.launcher.R;

/**
 * Switches the widgets pager in and out of remove mode, where each page shows a delete control.
 */
class RemoveWidgetClickListener implements View.OnClickListener {
    final InitRunnable parent;
    final TextView tv_remove_widget;
    /**
     * Starts false, so the first click turns remove mode on.
     */
    boolean isRemoveMode;

    RemoveWidgetClickListener(InitRunnable parent, TextView tv_remove_widget) {
        this.parent = parent;
        this.tv_remove_widget = tv_remove_widget;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = parent.mainActivity;
        isRemoveMode = !isRemoveMode;
        int current = activity.widgets_view_pager.getCurrentItem();
        activity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(activity, activity.modifiedWidgetsArrayList, isRemoveMode);
        activity.widgets_view_pager.setAdapter(activity.widgetsViewPagerAdapter);
        // setAdapter puts the pager back on its first page, so the saved index is restored here.
        activity.widgets_view_pager.setCurrentItem(current);
        tv_remove_widget.setText(isRemoveMode ? R.string.main_remove_widget_done : R.string.main_remove_widget);
    }
}
