/*
 * Backs a grid of FolderAppItem entries, each cell showing the app's name and an icon. Three exact
 * app names get bundled drawables. Any other item with an infoName has its activity icon looked up
 * by pkg and infoName, passed through LauncherUtils.drawableToBitmap and shown. Each bind attaches
 * fresh click and long-click listeners that carry this adapter (with the Activity, list and
 * AlertDialog it holds) plus the row position.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroro.metrow10launcher.data.FolderAppItem;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

public class FolderAppsAdapter extends BaseAdapter {
	Activity mcontext;
	ArrayList<FolderAppItem> desktopFolderApps;
	private static class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}

	AlertDialog alert;

	public FolderAppsAdapter(Activity mcontext, ArrayList<FolderAppItem> desktopFolderApps,
							 AlertDialog alert) {
		super();
		this.mcontext = mcontext;
		this.desktopFolderApps = desktopFolderApps;
		this.alert = alert;
	}

	@Override
	public int getCount() {
		return desktopFolderApps.size();
	}

	@Override
	public Object getItem(int position) {
		return desktopFolderApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.recent_apps_grid_items,
					parent, false);

			holder = new ViewHolder();
			holder.iv_icon = convertView.findViewById(R.id.iv_icon);
			holder.tv_name = convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row drops the icon of its earlier app; one with no info name or a failed
		// lookup shows none.
		holder.iv_icon.setImageDrawable(null);
		// Names are compared exactly and case-sensitively, so an item named youtube misses the
		// bundled icon and goes to the infoName lookup. appName must be non-null, since equals is
		// called on it.
		if(desktopFolderApps.get(position).appName.equals("WhatsApp")){
			holder.iv_icon.setImageResource(R.drawable.whatsapps);
		}else if(desktopFolderApps.get(position).appName.equals("YouTube")){
			holder.iv_icon.setImageResource(R.drawable.youtube_icon);
		}else if(desktopFolderApps.get(position).appName.equals("Google")){
			holder.iv_icon.setImageResource(R.drawable.google_icon);
		}else if(desktopFolderApps.get(position).infoName != null) {
			try {
				ActivityInfo activityInfo = LauncherUtils.getActivityInfo(mcontext,desktopFolderApps.get(position).pkg,
						desktopFolderApps.get(position).infoName);
				if (activityInfo != null) {
					Drawable icon = LauncherUtils.drawableToBitmap(mcontext,activityInfo.
							loadIcon(mcontext.getPackageManager()),false);
					holder.iv_icon.setImageDrawable(icon);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		holder.tv_name.setText(desktopFolderApps.get(position).appName);

		// Listeners are recreated on every bind so a recycled cell acts on its current position,
		// not the one it was first built for.
		convertView.setOnClickListener(new FolderAppClickListener(this, position));

		convertView.setOnLongClickListener(new FolderAppLongClickListener(this, position));

		return convertView;
	}

}
