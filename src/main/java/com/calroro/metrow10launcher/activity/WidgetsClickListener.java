/*
 * Click handler from InitRunnable. A widget id is reserved from MainActivity's appWidgetHost
 * before the system picker opens, and the picker binds the chosen provider to that id.
 */
package com.calroro.metrow10launcher.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

/**
 * Lets the user pick an app widget for the widgets pager. MainActivity.onActivityResult stores the
 * picked id and rebuilds the pager.
 */
class WidgetsClickListener implements View.OnClickListener {
    final InitRunnable parent;

    WidgetsClickListener(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // A new id is reserved on every click and passed in the intent, so the result refers to
        // it.
        int appWidgetId = parent.mainActivity.appWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        parent.mainActivity.startActivityForResult(pick, MainActivity.REQUEST_PICK_APPWIDGET);
    }
}
