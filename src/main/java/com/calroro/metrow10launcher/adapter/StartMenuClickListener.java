/*
 * Calls MainActivity's loadStartMenuGridView when a section letter in the sectioned app list is
 * tapped; the adapter's context must be a MainActivity, or the cast fails.
 */
package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.calroro.metrow10launcher.activity.MainActivity;

class StartMenuClickListener implements View.OnClickListener
{
    final SectionedAppAdapter sectionedAppAdapter;

    StartMenuClickListener(SectionedAppAdapter sectionedadapter)
    {
        sectionedAppAdapter = sectionedadapter;
    }

    @Override
    public void onClick(View view)
    {
        ((MainActivity)sectionedAppAdapter.context).loadStartMenuGridView();
    }
}
