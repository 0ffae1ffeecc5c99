/*
 * Broadcast receiver that turns each notification broadcast's extras into a NotificationItem and
 * merges it into MainActivity's notification list. On API 20 and newer, it first rebuilds the
 * desktop app icons and tells them whether this is a new post. It then drops an earlier entry with
 * the same id, unless that entry is from the "android" package, and one entry with the same
 * package, title and text. Finally it appends the new item, refreshes the adapter and updates the
 * notification and start-menu icons.
 */
package com.calroro.metrow10launcher.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.calroro.metrow10launcher.model.NotificationItem;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

class NotificationReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    NotificationReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationItem notificationItem;
        Calendar cal = Calendar.getInstance();
        String id = intent.getStringExtra("id");
        String pack = intent.getStringExtra("package");
        String ntitle = intent.getStringExtra("title");
        String ntext = intent.getStringExtra("text");
        // Falls back to the current time when the broadcast carries no postTime.
        long postTime = intent.getLongExtra("postTime", cal.getTime().getTime());
        Bitmap appIcon = intent.getParcelableExtra("icon");
        PendingIntent pendingNotificationIntent = intent.getParcelableExtra("pendingIntent");
        Log.i("Package", pack + " Title: " + ntitle + " Text: " + ntext);
        notificationItem = new NotificationItem(id, appIcon, ntitle, ntext, 1, pack, postTime, pendingNotificationIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            boolean keepIcon;

            // keepIcon is true when no tempNoti is stored, the id differs, or the new post is at
            // least one whole second later. E.g. a postTime of 5000 against a stored 4200 gives 0
            // seconds and false, while 5200 gives 1 second and true.
            if (mainActivity.tempNoti == null || !mainActivity.tempNoti.id.equals(notificationItem.id) ||
                    TimeUnit.MILLISECONDS.toSeconds(notificationItem.postTime - mainActivity.tempNoti.postTime) >= 1) {
                keepIcon = true;
            } else {
                keepIcon = false;
            }

            // The desktop item list is cleared before updateDesktopAppIcons runs.
            mainActivity.desktopItems.clear();
            mainActivity.updateDesktopAppIcons(keepIcon, notificationItem);

        }

        int sameNo = -1;
        // Keeps the last matching index; entries from the "android" package are never removed by
        // id.
        for (int i = 0; i < mainActivity.notificationList.size(); i++) {
            if (mainActivity.notificationList.get(i).id.equals(id) && !mainActivity.notificationList.get(i).pack.equals("android")) {
                sameNo = i;
            }
        }
        if (sameNo != -1) {
            mainActivity.notificationList.remove(sameNo);
            // Reset so the content pass below reports only its own match.
            sameNo = -1;
        }

        // Content matching runs only when package, title and text are all non-null, and list
        // entries missing any of them are skipped.
        if (notificationItem.pack != null && notificationItem.tv_title != null && notificationItem.tv_text != null) {
            for (int j = 0; j < mainActivity.notificationList.size(); j++) {
                if (mainActivity.notificationList.get(j).pack != null && mainActivity.notificationList.get(j).tv_title != null && mainActivity.notificationList.get(j).tv_text != null) {
                    if (mainActivity.notificationList.get(j).pack.equals(notificationItem.pack) &&
                            mainActivity.notificationList.get(j).tv_title.equals(notificationItem.tv_title) &&
                            mainActivity.notificationList.get(j).tv_text.equals(notificationItem.tv_text)) {
                        sameNo = j;
                    }
                }
            }
            if (sameNo != -1) {
                // At most one duplicate is removed per pass, the last one found.
                mainActivity.notificationList.remove(sameNo);
            }

        }

        // The new item is always appended, so the most recent notification is last in the list.
        mainActivity.notificationList.add(notificationItem);
        mainActivity.notificationAdapter.notifyDataSetChanged();

        mainActivity.changeNotiAndStartMenuIcon();
    }
}
