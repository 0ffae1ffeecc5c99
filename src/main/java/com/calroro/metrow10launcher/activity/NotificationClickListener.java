/*
 * Opens a tapped notification by sending its stored PendingIntent.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.AdapterView;

class NotificationClickListener implements AdapterView.OnItemClickListener {
    final  InitRunnable initRunnable;

    NotificationClickListener(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries without a PendingIntent are ignored. A canceled intent, or any other failure, is
        // printed and swallowed, so the tap then does nothing. The tapped position must index the
        // same notificationList that backs the list.
        try {
            if (initRunnable.mainActivity.notificationList.get(position).pendingIntent != null)
                initRunnable.mainActivity.notificationList.get(position).pendingIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
