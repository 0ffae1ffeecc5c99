/*
 * Activity that shows a grid of colors loaded from a string-array resource and passes the caller's
 * pkg, label and colorPos extras to the grid adapter. A non-empty pkg hides the default-color
 * reset entry. Otherwise that entry resets through a listener that receives a preferences editor.
 * Back navigation plays a left slide animation.
 */
package com.calroro.metrow10launcher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import com.calroro.metrow10launcher.adapter.ColorGridAdapter;
import com.sublime.metro.launcher.R;

public class ColorsActivity extends Activity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so this transition replaces the default one for the
        // finish.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colors_activity_layout);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        String s_pkg = getIntent().getStringExtra("pkg");
        String s_label = getIntent().getStringExtra("label");
        // Set to -1 when the caller sends no colorPos.
        int s_colorPos = getIntent().getIntExtra("colorPos", -1);
        // A null or empty pkg keeps the reset option visible.
        if (s_pkg != null && !s_pkg.isEmpty())
            findViewById(R.id.tv_default_color).setVisibility(View.GONE);

        findViewById(R.id.iv_back).setOnClickListener(new ColorsCloseClickListener(this));

        findViewById(R.id.tv_default_color).setOnClickListener(new ColorsResetClickListener(this, editor));

        String[] mArray = getResources().getStringArray(R.array.colors);

        GridView gv_colors = (GridView) findViewById(R.id.gv_colors);
        gv_colors.setAdapter(new ColorGridAdapter(this, mArray, s_pkg, s_label, s_colorPos));
    }
}
