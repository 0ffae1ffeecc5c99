/*
 * Fills a grid of named folder tiles from AppAttributes, each showing a label and a drawable
 * resource. Each bind attaches a ThisPcItemClickListener for the tile's position. That listener
 * reads the fragment, layouts and title-bar views stored here to switch the screen to a file list.
 */
package com.calroro.metrow10launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.metrow10launcher.activity.FileExplorerFragment;
import com.calroro.metrow10launcher.model.AppAttributes;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

public class ThisPcAdapter extends BaseAdapter {
    LinearLayout ListViewlayout, thisPcLayout;
    FileExplorerFragment fragment;
    /**
     * Static, so every instance shares one inflater; each constructor call replaces it with one
     * from its own fragment's mcontext, which must be non-null at that point.
     */
    private static LayoutInflater inflater = null;
    ArrayList<AppAttributes> attributes;
    ImageView TitleBarImage;
    TextView TitleBarName, folderpath;

    /**
     * A tile click shows listLayout, hides thisPcLayout and sets the title bar.
     */
    public ThisPcAdapter(FileExplorerFragment fragment, ArrayList<AppAttributes> attributes,
                         LinearLayout listLayout, LinearLayout thisPcLayout, ImageView TitleBarImage,
                         TextView folderpath, TextView titleBarName) {
        this.fragment = fragment;
        this.attributes = attributes;
        ListViewlayout = listLayout;
        this.thisPcLayout = thisPcLayout;
        this.TitleBarImage = TitleBarImage;
        this.folderpath = folderpath;
        this.TitleBarName = titleBarName;
        inflater = (LayoutInflater) this.fragment.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AppAttributes at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call and never stored as a tag, so the two view lookups
        // repeat even for recycled rows.
        ThisPcViewHolder holder = new ThisPcViewHolder();
        View rowView;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.this_pc_grid_items, parent, false);
        } else {
            rowView = convertView;
        }
        holder.tv = (TextView) rowView.findViewById(R.id.textView1);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView1);

        holder.tv.setText(attributes.get(position).name);
        holder.img.setImageResource(attributes.get(position).imageid);

        // A new listener per bind keeps a reused tile tied to its current position.
        rowView.setOnClickListener(new ThisPcItemClickListener(this, position));

        return rowView;
    }

    public class ThisPcViewHolder {
        TextView tv;
        ImageView img;
    }

}
