/*
 * Binds a RecyclerView of WallpaperItem entries. Each row loads a thumbnail through Picasso from a
 * URL built from the item's image value and shows the item's name in upper case. Taps go to
 * AppLaunchClickListener, which reads mcontext and wallpaperList straight from this adapter, so
 * both fields are shared with it.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.model.WallpaperItem;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    Activity mcontext;
    ArrayList<WallpaperItem> wallpaperList;

    public WallpaperAdapter(Activity context, ArrayList<WallpaperItem> wallpaperList) {
        this.mcontext = context;
        this.wallpaperList = wallpaperList;
    }

    @Override
    public int getItemCount() {
        return wallpaperList.size();
    }

    @Override
    public void onBindViewHolder(final WallpaperViewHolder holder, final int position) {

        String baseURI = "http://wallpapers.example/api/parallax/append_folder_id_here/thumb.jpg";
        // Swaps the placeholder segment of the template for the item's image value; an item with
        // image abc yields the template path with that segment replaced by abc.
        String image = baseURI.replace("append_folder_id_here", wallpaperList.get(position).image);
        // Picasso shows the loading drawable until the download finishes.
        com.squareup.picasso.Picasso.with(mcontext)
                .load(image)
                .placeholder(R.drawable.loading)
                .into(holder.iv_folderThumb);

        // toUpperCase without a Locale uses the device default, so casing follows the device
        // language; a null name throws.
        holder.tv_folderName.setText(wallpaperList.get(position).name.toUpperCase());

        // A rebind of a recycled holder replaces the listener, so the tap always uses the position
        // most recently bound.
        holder.rl_main.setOnClickListener(new AppLaunchClickListener(this,position));
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mcontext.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.recycler_view_lock_screen_list_items, parent, false);
        return new WallpaperViewHolder(convertView);
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_main;
        private ImageView iv_folderThumb;
        private TextView tv_folderName;

        WallpaperViewHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            iv_folderThumb = (ImageView) itemView.findViewById(R.id.launcher_icon);
            tv_folderName = (TextView) itemView.findViewById(R.id.launcher_name);
        }
    }
}
