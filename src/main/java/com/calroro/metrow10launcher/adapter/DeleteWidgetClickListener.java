package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.calroro.metrow10launcher.activity.MainActivity;
import com.calroro.metrow10launcher.model.WidgetItem;

class DeleteWidgetClickListener implements View.OnClickListener
{
    final int position;
    final WidgetsPagerAdapter widgetsPagerAdapter;

    DeleteWidgetClickListener(WidgetsPagerAdapter widgetspageradapter, int i)
    {
        widgetsPagerAdapter = widgetspageradapter;
        position = i;
    }

    /**
     * The position is looked up in widgets at click time, so the list must still hold that index.
     * Its id1 identifies the widget to delete.
     */
    @Override
    public void onClick(View view)
    {
        ((MainActivity)widgetsPagerAdapter.context).deleteWidget(((WidgetItem)widgetsPagerAdapter.widgets.get(position)).id1);
    }
}
