package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.calroro.metrow10launcher.activity.MainActivity;

//Listener call when user click on slot one item
class FirstSlotClickListener implements View.OnClickListener
{
    final int position;
    final SectionedAppAdapter sectionedAppAdapter;

    /**
     * position is the row index. onClick passes slot 1, then increments MainActivity.count and
     * saves it as adCount with apply, which writes asynchronously.
     */
    FirstSlotClickListener(SectionedAppAdapter sectionedadapter, int position)
    {
        sectionedAppAdapter = sectionedadapter;
        this.position = position;
    }
    //Handling click event and updating the stored click count
    @Override
    public void onClick(View view) {
        ((MainActivity) sectionedAppAdapter.context).listClickListener(position, 1);
        ((MainActivity) sectionedAppAdapter.context).count++;
        ((MainActivity) sectionedAppAdapter.context).editor.putInt("adCount", ((MainActivity) sectionedAppAdapter.context).count);
        ((MainActivity) sectionedAppAdapter.context).editor.apply();
    }
}
