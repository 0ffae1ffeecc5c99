/*
 * Supplies the letter cells of the start-menu alphabet grid from a list of AlphabetItem. Each cell
 * shows its item's letter and gets an AlphabetClickListener bound to its position, which reads the
 * item back from alphabets when tapped.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calroro.metrow10launcher.model.AlphabetItem;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

// Custom grid adaoter to show list of alphabates in start menu
public class AlphabetGridAdapter extends BaseAdapter {

    Activity mContext;
    /**
     * Static, so it is shared by all instances and replaced each time an adapter is constructed.
     */
    private static LayoutInflater inflater = null;
    ArrayList<AlphabetItem> alphabets = null;

    public AlphabetGridAdapter(Activity context, ArrayList<AlphabetItem> list) {
        this.mContext = context;
        this.alphabets = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class AlphabetViewHolder {
        TextView tv;
    }

    @Override
    public int getCount() {
        return alphabets.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AlphabetItem at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlphabetViewHolder holder = new AlphabetViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.start_menu_grid_items, parent, false);
        }
        // The holder is not stored as the view's tag, so the text view is looked up again on every
        // call, whether the view is recycled or not.
        holder.tv = (TextView) convertView.findViewById(R.id.textView1);
        holder.tv.setText(alphabets.get(position).getAlphabet());
        convertView.setOnClickListener(new AlphabetClickListener(this, position));
        return convertView;
    }

}
