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

/**
 * Tile grid of storage folders. Tapping a tile switches the screen to the file list for that
 * folder.
 */
public class ThisPcAdapter extends BaseAdapter {
    LinearLayout ListViewlayout, thisPcLayout;
    FileExplorerFragment context;
    /**
     * Static, so one inflater is shared by all instances. Each constructor replaces it with one
     * from its own fragment's context.
     */
    private static LayoutInflater inflater = null;
    ArrayList<AppAttributes> attributes;
    ImageView TitleBarImage;
    TextView TitleBarName, folderpath;

    /**
     * afterTileAdapter becomes the list layout that a click shows. startMenu2 becomes the tile
     * layout that a click hides. appName becomes the title text.
     */
    public ThisPcAdapter(FileExplorerFragment context, ArrayList<AppAttributes> attributes2,
                         LinearLayout afterTileAdapter, LinearLayout startMenu2, ImageView TitleBarImage,
                         TextView folderpath, TextView appName) {
        this.context = context;
        attributes = attributes2;
        ListViewlayout = afterTileAdapter;
        thisPcLayout = startMenu2;
        this.TitleBarImage = TitleBarImage;
        this.folderpath = folderpath;
        this.TitleBarName = appName;
        inflater = (LayoutInflater) this.context.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the attribute at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // No holder is stored in the tag. Views are looked up again on every bind.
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

        // The listener records this bind's position, so a recycled row always acts on the tile it
        // currently shows.
        rowView.setOnClickListener(new ThisPcItemClickListener(this, position));

        return rowView;
    }

    public class ThisPcViewHolder {
        TextView tv;
        ImageView img;
    }

}
