/*
 * Saves a palette-derived notification color on a desktop record and refreshes the desktop grid.
 */
package com.calroro.metrow10launcher.activity;

import android.graphics.Color;

import java.util.List;

import desktop.records.ColorRecord;

class NotiPaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final  MainActivity activity;
    final List viewItem;

    NotiPaletteListener(MainActivity activity, List viewItem) {
        this.activity = activity;
        this.viewItem = viewItem;
    }

    /**
     * viewItem's first element is cast to ColorRecord. It takes the light vibrant swatch color,
     * falling back to red when there is none, and is saved before the redraw.
     */
    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        ((ColorRecord) viewItem.get(0)).notiColor = palette.getLightVibrantColor(Color.RED);
        ((ColorRecord) viewItem.get(0)).save();
        activity.desktopView.refreshAppGrid();
    }
}
