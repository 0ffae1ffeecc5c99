/*
 * Binds NotificationItem objects to rows of home_notification_item. The list is kept by reference,
 * not copied, so its owner must call notifyDataSetChanged after changing it. Rows are recycled
 * through a ViewHolder stored in the view's tag, so each inflated row looks up its three child
 * views only once.
 */
package com.calroro.metrow10launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroro.metrow10launcher.model.NotificationItem;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

/**
 * Action-centre list: one row per notification with its app icon, title and text.
 */
public class NotificationAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<NotificationItem> notifications;

    private static class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_text;
    }

    public NotificationAdapter(Context context, ArrayList<NotificationItem> notifications) {
        this.inflater = LayoutInflater.from(context);
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_notification_item, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.home_iv_notification_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.home_tv_notification_title);
            holder.tv_text = (TextView) convertView.findViewById(R.id.home_tv_notification_text);
            // The holder travels with the row in its tag; the else branch reads it back when the
            // row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NotificationItem item = notifications.get(position);
        // Icon, title and text are always set, so a recycled row shows nothing of its earlier
        // notification; a null bitmap leaves the icon blank.
        holder.iv_icon.setImageBitmap(item.icon);
        holder.tv_title.setText(item.tv_title);
        holder.tv_text.setText(item.tv_text);
        return convertView;
    }
}
