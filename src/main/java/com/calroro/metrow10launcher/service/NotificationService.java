/*
 * Receives each notification posted on the device and rebroadcasts it to this app. The broadcast
 * carries the notification's key, package, title, text, post time, the app icon as a bitmap and
 * its content intent.
 */
package com.calroro.metrow10launcher.service;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import desktop.db.DesktopDbHelper;

/**
 * Passes every posted notification on to the launcher as an ACTION broadcast, which MainActivity's
 * NotificationReceiver turns into an action-centre entry.
 */
public class NotificationService extends NotificationListenerService {
    public static final String ACTION = "com.calroro.metrow10launcher.NOTIFICATION_POSTED";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        // Either value is null when the notification sets no title or text, and that null is
        // passed on as is.
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);

        Intent intent = new Intent(ACTION);
        // Kept inside this app: the broadcast carries the notification's content and its intent.
        intent.setPackage(getPackageName());
        // The key is unique to each notification, so the receiver can tell a repost apart from a
        // new one.
        intent.putExtra("id", sbn.getKey());
        intent.putExtra("package", sbn.getPackageName());
        intent.putExtra("title", title != null ? title.toString() : null);
        intent.putExtra("text", text != null ? text.toString() : null);
        intent.putExtra("postTime", sbn.getPostTime());
        // The icon travels as a Bitmap inside the intent, so the receiver needs no PackageManager
        // lookup.
        intent.putExtra("icon", getAppIcon(sbn.getPackageName()));
        // Can be null when the notification has no content intent.
        intent.putExtra("pendingIntent", notification.contentIntent);
        sendBroadcast(intent);
    }

    /**
     * The posting app's launcher icon; null when the package cannot be found.
     */
    private Bitmap getAppIcon(String pkg) {
        try {
            return DesktopDbHelper.drawableToBitmap(this, getPackageManager().getApplicationIcon(pkg), false);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found leaves the icon extra null instead of dropping the
            // notification.
            return null;
        }
    }
}
