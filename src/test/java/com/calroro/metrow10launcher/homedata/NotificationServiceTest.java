/*
 * Checks that a notification posted to NotificationService ends up as an item in MainActivity's
 * action-centre list. The activity and the service are built separately, and the list changes only
 * after the main looper is idled. The test builds a real StatusBarNotification for its own package
 * and compares every copied field.
 */
package com.calroro.metrow10launcher.homedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.model.NotificationItem;
import com.calroro.metrow10launcher.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void postedNotificationReachesTheActionCentreList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        String pkg = activity.getPackageName();
        Bitmap appIcon = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // The posting package's icon is registered so the item's icon can be compared with it.
        shadowOf(activity.getPackageManager()).setApplicationIcon(pkg, new BitmapDrawable(activity.getResources(), appIcon));
        PendingIntent open = PendingIntent.getActivity(activity, 0, new Intent("x.OPEN_CHAT"),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(activity, "chat")
                .setContentTitle("Ann").setContentText("Lunch at 1?").setContentIntent(open).build();
        // Id 5, tag "t" and post time 1234 feed the notification key and the item's post time.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 5, "t", 0, 0, notification,
                Process.myUserHandle(), null, 1234L);

        service.onNotificationPosted(sbn);
        // The item is added through the main looper, so the list is read only after the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The last item is read because the list may already hold items from startup.
        NotificationItem item = activity.notificationList.get(activity.notificationList.size() - 1);
        assertEquals(sbn.getKey(), item.id);
        assertEquals(pkg, item.pack);
        assertEquals("Ann", item.tv_title);
        assertEquals("Lunch at 1?", item.tv_text);
        assertEquals(1234L, item.postTime);
        assertEquals(open, item.pendingIntent);
        // The icon extra is the posting app's icon.
        assertTrue(appIcon.sameAs(item.icon));
    }
}
