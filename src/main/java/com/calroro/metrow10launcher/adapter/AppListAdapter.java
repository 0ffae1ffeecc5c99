/*
 * ListView adapter for AppsListActivity. Each row is inflated from list_item once and reused, then
 * filled from the AppInfo at its position: the label, plus an icon loaded through the activity's
 * PackageManager.
 */
package com.calroro.metrow10launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.AppsListActivity;
import com.calroro.metrow10launcher.model.AppInfo;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

/**
 * Rows of the app picker. It keeps the list it is given, which the activity refills in place.
 */
public class AppListAdapter extends BaseAdapter {
    final AppsListActivity context;
    final ArrayList<AppInfo> applications;

    public AppListAdapter(AppsListActivity context, ArrayList<AppInfo> applications) {
        this.context = context;
        this.applications = applications;
    }

    @Override
    public int getCount() {
        return applications.size();
    }

    @Override
    public Object getItem(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both of its fields are overwritten below, so nothing
        // of its old app remains.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        AppInfo app = applications.get(position);
        ((TextView) convertView.findViewById(R.id.item_app_label)).setText(app.label);
        ((ImageView) convertView.findViewById(R.id.item_app_icon)).setImageDrawable(app.info.loadIcon(context.getPackageManager()));
        return convertView;
    }
}
