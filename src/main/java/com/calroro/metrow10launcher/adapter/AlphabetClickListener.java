/*
 * Handles a tap on one letter cell of the start-menu alphabet grid. It hides the grid through
 * MainActivity, then scrolls MainActivity's list to the position stored in that letter's
 * AlphabetItem, so the adapter's context must be a MainActivity.
 */
package com.calroro.metrow10launcher.adapter;

import android.view.View;

import com.calroro.metrow10launcher.activity.MainActivity;

class AlphabetClickListener implements View.OnClickListener
{
    final AlphabetGridAdapter alphabetGridAdapter;
    final int position;

    AlphabetClickListener(AlphabetGridAdapter alphabetgridadapter, int position)
    {
        alphabetGridAdapter = alphabetgridadapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        ((MainActivity)alphabetGridAdapter.mContext).showHideStartMenuGrid(false);
        ((MainActivity)alphabetGridAdapter.mContext).scrollListView(alphabetGridAdapter.alphabets.get(position).getPosition());
    }
}
