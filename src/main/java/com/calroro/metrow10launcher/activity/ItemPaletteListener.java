/*
 * Stores a color taken from a generated palette on a desktop record, then redraws the desktop
 * grid.
 */
package com.calroro.metrow10launcher.activity;

import android.graphics.Color;

import java.util.List;

import desktop.records.ColorRecord;

class ItemPaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final  MainActivity activity;
    final List viewItem;

    ItemPaletteListener(MainActivity activity, List viewItem) {
        this.activity = activity;
        this.viewItem = viewItem;
    }

    /**
     * The first element of viewItem must be a ColorRecord. It gets the light vibrant color, or red
     * when the palette has none, and is saved before the grid refresh shows it.
     */
    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        ((ColorRecord) viewItem.get(0)).notiColor = palette.getLightVibrantColor(Color.RED);
        ((ColorRecord) viewItem.get(0)).save();
        activity.desktopView.refreshAppGrid();

    }
}
