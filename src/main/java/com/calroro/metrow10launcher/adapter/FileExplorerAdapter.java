/*
 * Supplies file-browser rows for a list of FileEntry objects, each showing name, metadata text, a
 * type-dependent icon and an optional selection checkbox. getView picks the icon by testing the
 * path in a fixed order: picture, then .apk, then video, then the generic icon from LauncherUtils.
 * Selection lives on each FileEntry and is written back through FileCheckedChangeListener. The
 * public isSelectable flag only controls checkbox visibility, and a change to it shows once rows
 * are rebound.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.model.FileEntry;
import com.calroro.metrow10launcher.util.LauncherUtils;
import com.sublime.metro.launcher.R;

import java.util.List;

public class FileExplorerAdapter extends BaseAdapter {
    private final static String TAG = "com.calroro.metrow10launcher.adapter.FileExplorerAdapter";
    public boolean isSelectable = false;
    public boolean selectAll = false;
    private Activity mContext;
    public List<FileEntry> files;
    private LayoutInflater mInflater;

    public FileExplorerAdapter(Activity ctx, List<FileEntry> files) {
        mContext = ctx;
        this.files = files;
        mInflater = mContext.getLayoutInflater();
    }

    public int getCount() {
        // A null list counts as empty, so the list never asks getView for a row in that case.
        if (files == null) {
            return 0;
        }
        return files.size();
    }

    public Object getItem(int position) {
        if (files == null) {
            return null;
        }
        return files.get(position);
    }

    public List<FileEntry> getItems() {
        return this.files;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        FileViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.explorer_item, parent, false);
            holder = new FileViewHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (FileViewHolder) view.getTag();
        }
        FileEntry currentFile = this.files.get(position);
        holder.resName.setText(currentFile.getName());


        // The .apk branch only runs for files that isPicture rejects, and its suffix test is
        // case-sensitive: a file named app.APK skips it and falls through to the video and generic
        // checks.
        if (LauncherUtils.isPicture(currentFile.getPath())) {
            holder.resIcon.setScaleType(ScaleType.CENTER_CROP);
            // Glide first shows a thumbnail at a tenth of the full size, then the full image,
            // center-cropped into the icon.
            com.bumptech.glide.Glide.with(mContext)
                    .load(Uri.fromFile(currentFile.getPath()))
                    .thumbnail(0.1f)
                    .into(holder.resIcon);
        } else if (currentFile.getPath().getAbsolutePath().endsWith(".apk")) {
            holder.resIcon.setScaleType(ScaleType.FIT_XY);

            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(currentFile.getPath().getAbsolutePath(), 0);

            // getPackageArchiveInfo returns null for an archive it cannot parse; such files get
            // the bundled apk file-type icon.
            if (packageInfo != null) {
                final ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Points the parsed ApplicationInfo at the archive file so loadIcon can read the
                // icon from the uninstalled .apk.
                appInfo.sourceDir = currentFile.getPath().getAbsolutePath();
                appInfo.publicSourceDir = currentFile.getPath().getAbsolutePath();
                final Drawable icon = appInfo.loadIcon(pm);
                holder.resIcon.setImageDrawable(icon);
            } else {
                holder.resIcon.setImageResource(R.drawable.filetype_apk);
            }

        } else if (LauncherUtils.isVideo(mContext, currentFile.getPath())) {
            holder.resIcon.setScaleType(ScaleType.CENTER_CROP);
            com.bumptech.glide.Glide.with(mContext)
                    .load(Uri.fromFile(currentFile.getPath()))
                    .thumbnail(0.1f)
                    .into(holder.resIcon);
        } else {
            holder.resIcon.setImageDrawable(LauncherUtils.getIcon(mContext, currentFile.getPath()));
        }

        String meta = LauncherUtils.prepareMeta(currentFile, this.mContext);
        holder.resMeta.setText(meta);

        if (isSelectable) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // The new listener must be attached before setChecked. A recycled row still holds the
        // previous entry's listener, which would otherwise write this entry's state into the
        // previous FileEntry. With the new listener in place, setChecked only writes back the
        // value it just read.
        holder.checkbox.setOnCheckedChangeListener(new FileCheckedChangeListener(this, currentFile));

        holder.checkbox.setChecked(currentFile.isSelected());

        return view;
    }

    private class FileViewHolder {
        TextView resName;
        TextView resMeta;
        ImageView resIcon;
        CheckBox checkbox;
        public RelativeLayout layout;
        /**
         * Holds the position the row was first inflated for; reuse of the view does not update it.
         */
        int position;

        FileViewHolder(View v, int position) {
            resName = (TextView) v.findViewById(R.id.explorer_resName);
            resMeta = (TextView) v.findViewById(R.id.explorer_resMeta);
            resIcon = (ImageView) v.findViewById(R.id.explorer_resIcon);
            this.layout = (RelativeLayout) v.findViewById(R.id.rowbg);
            this.checkbox = (CheckBox) v.findViewById(R.id.file_checkbox);
            this.position = position;
        }
    }
}
