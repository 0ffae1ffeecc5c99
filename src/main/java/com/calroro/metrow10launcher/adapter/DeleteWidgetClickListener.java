package com.calroro.metrow10launcher.adapter;

import android.view.View;

class DeleteWidgetClickListener implements View.OnClickListener
{
    final int position;
    final WidgetsPagerAdapter widgetsPagerAdapter;

    DeleteWidgetClickListener(WidgetsPagerAdapter widgetspageradapter, int position)
    {
        widgetsPagerAdapter = widgetspageradapter;
        this.position = position;
    }

    /**
     * The position is looked up in widgets at click time, so the list must still hold that index.
     * Its widgetId identifies the widget to delete.
     */
    @Override
    public void onClick(View view)
    {
        widgetsPagerAdapter.context.deleteWidget(widgetsPagerAdapter.widgets.get(position).widgetId);
    }
}
