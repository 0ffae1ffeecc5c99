package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.model.AppInfo;

class FirstSlotLongClickListener implements View.OnLongClickListener
{
    final AppInfo appInfo;
    final int position;
    final SectionedAppAdapter sectionedAppAdapter;

    FirstSlotLongClickListener(SectionedAppAdapter sectionedadapter, AppInfo appinfo, int position)
    {
        sectionedAppAdapter = sectionedadapter;
        appInfo = appinfo;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view)
    {
        ((MainActivity)sectionedAppAdapter.context).listLongClickShowPopup(view, appInfo, position);
        // The long press is consumed, so lifting the finger does not also fire the slot's click
        // listener.
        return true;
    }
}
