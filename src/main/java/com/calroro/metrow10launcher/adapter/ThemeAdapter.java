/*
 * Binds a RecyclerView of AppThemeEntry items, each showing a name and an image. whichScreen,
 * fixed at construction, picks both the row layout and how the image address is formed.
 * onCreateViewHolder inflates one of two layouts; onBindViewHolder loads the image with Picasso,
 * sets the name and attaches a ThemeClickListener carrying the position and a preferences editor.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.model.AppThemeEntry;
import com.squareup.picasso.Picasso;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    ArrayList<AppThemeEntry> appThems;
    /**
     * onBindViewHolder handles the values 20, 24, 25 and 26; for any other value it loads no image
     * but still binds the name and click listener.
     */
    int whichScreen;
    Activity context;

    public ThemeAdapter(Activity context, ArrayList<AppThemeEntry> appThems, int whichScreen) {
        this.context = context;
        this.appThems = appThems;
        this.whichScreen = whichScreen;
    }

    @Override
    public int getItemCount() {
        return appThems.size();
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        // A new editor on the default shared preferences is made on each bind and handed to the
        // click listener.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        //Loading image from url
        if (whichScreen == 20 && position == 0) {
            Picasso.with(context)
                    .load("http://apps.example/api/AppThemes/images_2/metro_10_launcher.png")
                    .placeholder(R.drawable.place_holder)
                    .into(holder.image);
        } else if (whichScreen == 20) {
            Picasso.with(context)
                    .load(appThems.get(position).image)
                    .placeholder(R.drawable.place_holder)
                    .into(holder.image);
        } else if (whichScreen == 24) {
            // Here image holds only a file name, which replaces the placeholder segment of a
            // template address; an image of "abc" gives a path ending in "abc.png".
            Picasso.with(context)
                    .load("http://apps.example/api/AppCSApps/images/append_image_name_here.png".replace("append_image_name_here", appThems.get(position).image))
                    .into(holder.image);
        } else if (whichScreen == 25) {
            Picasso.with(context)
                    .load("http://apps.example/api/AppIcons/images/append_image_name_here.png".replace("append_image_name_here", appThems.get(position).image))
                    .into(holder.image);
        } else if(whichScreen==26){
            Picasso.with(context)
                    .load(appThems.get(position).image)
                    .into(holder.image);
        }
        //Setting text view title
        holder.name.setText(appThems.get(position).name);
        holder.rl_main.setOnClickListener(new ThemeClickListener(this, position, editor));
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = context.getLayoutInflater();
        final View view;
        // Only whichScreen 20 uses the list-item layout; every other value, unhandled ones
        // included, gets the lock-screen item layout.
        if (whichScreen == 20) {
            //Inflating recycle view item layout
            view = inflater.inflate(R.layout.recycler_view_list_items, parent, false);
        } else {
            //Inflating recycle view item layout
            view = inflater.inflate(R.layout.recycler_view_lock_screen_list_items, parent, false);
        }
        return new ThemeViewHolder(view);

    }

    class ThemeViewHolder extends RecyclerView.ViewHolder
    {

        private TextView name;
        private ImageView image;

        private RelativeLayout rl_main;

        /**
         * The three views are looked up once here and reused each time this holder is bound.
         */
        ThemeViewHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            name = (TextView) itemView.findViewById(R.id.launcher_name);
            image = (ImageView) itemView.findViewById(R.id.launcher_icon);
        }
    }


}
