/*
 * Palette callback that stores the light vibrant color as notiColor on the first ColorRecord in
 * viewItem, using red when the palette has none. It then saves the record and refreshes the
 * desktop app grid.
 */
package com.calroro.metrow10launcher.activity;

import android.graphics.Color;

import java.util.List;

import desktop.records.ColorRecord;

class PaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final MainActivity mainActivity;
    /**
     * Must be non-empty and hold a ColorRecord at index 0, since onGenerated casts that element.
     */
    final List viewItem;

    PaletteListener(MainActivity mainActivity, List viewItem) {
        this.mainActivity = mainActivity;
        this.viewItem = viewItem;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        ((ColorRecord) viewItem.get(0)).notiColor = palette.getLightVibrantColor(Color.RED);
        ((ColorRecord) viewItem.get(0)).save();
        mainActivity.desktopView.refreshAppGrid();
    }
}
