package com.calroro.metrow10launcher.activity;

import android.graphics.Color;

import java.util.List;

import desktop.data.ColorRecord;

/**
 * Stores the palette's light vibrant colour, or red if there is none, as the first record's
 * notiColor, then redraws the grid. viewItem must not be empty.
 */
class PaletteListener implements a.b.k.d.e.c_2 {
    final MainActivity mainActivity;
    final List viewItem;

    PaletteListener(MainActivity mainActivity, List viewItem) {
        this.mainActivity = mainActivity;
        this.viewItem = viewItem;
    }

    @Override
    public void onGenerated(a.b.k.d.e palette) {
        ((ColorRecord) viewItem.get(0)).notiColor = palette.getLightVibrantColor(Color.RED);
        ((ColorRecord) viewItem.get(0)).save();
        mainActivity.desktopView.refreshAppGrid();
    }
}
