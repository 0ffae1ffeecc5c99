/*
 * Holds one action-centre entry. Its fields match the extras that NotificationService broadcasts:
 * id is the notification key, pack is the posting package, postTime is in epoch milliseconds, and
 * pendingIntent is the content intent, which can be null.
 */
package com.calroro.metrow10launcher.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * A notification shown in the action centre.
 */
public class NotificationItem {
    public String id;
    public Bitmap icon;
    public String tv_title;
    public String tv_text;
    public int count;
    public String pack;
    public long postTime;
    public PendingIntent pendingIntent;

    public NotificationItem(String id, Bitmap icon, String tv_title, String tv_text, int count, String pack,
                            long postTime, PendingIntent pendingIntent) {
        this.id = id;
        this.icon = icon;
        this.tv_title = tv_title;
        this.tv_text = tv_text;
        this.count = count;
        this.pack = pack;
        this.postTime = postTime;
        this.pendingIntent = pendingIntent;
    }
}
