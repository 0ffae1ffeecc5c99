/*
 * Frees the activity's current wallpaper bitmap and clears the field, so the next load starts from
 * null; WallpaperLoader posts it through runOnUiThread.
 */
package com.calroro.metrow10launcher.activity;

class BitmapRecycler implements Runnable {

    final WallpaperLoader wallpaperLoader;

    BitmapRecycler(WallpaperLoader wallpaperLoader) {
        this.wallpaperLoader = wallpaperLoader;
    }

    public void run() {
        // The null check makes a second run, or a run with no bitmap loaded, do nothing.
        if (wallpaperLoader.mainActivity.bmp != null) {
            wallpaperLoader.mainActivity.bmp.recycle();
            wallpaperLoader.mainActivity.bmp = null;
        }
    }
}
