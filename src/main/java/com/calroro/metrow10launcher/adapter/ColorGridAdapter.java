/*
 * Grid adapter for ColorsActivity. Each cell paints its swatch from the colour string at its
 * position and shows the check only at colorPos. A tap goes to pickColor, which always ends the
 * activity with RESULT_OK and a left-slide transition. pkg chooses the branch: null or empty
 * writes global preferences, and anything else packs the choice into the result intent.
 */
package com.calroro.metrow10launcher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calroro.metrow10launcher.activity.ColorsActivity;
import com.calroro.metrow10launcher.util.SettingsUtil;
import com.sublime.metro.launcher.R;

/**
 * One swatch per colour; colorPos (-1 = none) is marked. Without a package a pick becomes the
 * taskbar and start-menu colour; with a package the colour is only returned for that app.
 */
public class ColorGridAdapter extends BaseAdapter {
    final ColorsActivity activity;
    /**
     * Strings that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; a bad entry throws
     * IllegalArgumentException when its cell is drawn.
     */
    final String[] colors;
    final String pkg;
    final String label;
    /**
     * Index into colors of the current choice; -1, or any index past the end, marks no cell.
     */
    final int colorPos;

    public ColorGridAdapter(ColorsActivity activity, String[] colors, String pkg, String label, int colorPos) {
        this.activity = activity;
        this.colors = colors;
        this.pkg = pkg;
        this.label = label;
        this.colorPos = colorPos;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.screens_colour_cell, parent, false);
        convertView.findViewById(R.id.screens_swatch).setBackgroundColor(Color.parseColor(colors[position]));
        convertView.findViewById(R.id.screens_swatch_check).setVisibility(position == colorPos ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind, so a recycled cell picks the colour of its new
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickColor(position);
            }
        });
        return convertView;
    }

    final void pickColor(int position) {
        Intent intent = new Intent();
        if (pkg == null || pkg.isEmpty()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // color_pos stores the index, not the colour, so it points to the right swatch only
            // while the colors array keeps its order.
            editor.putInt("color_pos", position);
            // A plain colour replaces any theme drawable on the taskbar.
            editor.putString("taskbar_drawable_id", null);
            editor.putString("taskbar_color", colors[position]);
            editor.putString("startmenu_color", colors[position]);
            editor.apply();
            // The action centre button gets the same colour as the taskbar and start menu.
            SettingsUtil.setActionCenterButtonColor(activity, colors[position]);
        } else {
            // Nothing is stored for a per-app pick; e.g. tapping position 3 returns pkg, label,
            // colors[3] and colorPos 3 for the caller to keep.
            intent.putExtra("pkg", pkg);
            intent.putExtra("label", label);
            intent.putExtra("color", colors[position]);
            intent.putExtra("colorPos", position);
        }
        // In the global branch the intent has no extras, so the caller has only RESULT_OK to go
        // on.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
