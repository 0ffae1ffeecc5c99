/*
 * Loads a wallpaper drawable from the activity's resources, converts it to a bitmap on white, and
 * sets it as the device wallpaper.
 */
package com.calroro.metrow10launcher.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.calroro.metrow10launcher.util.LauncherUtils;

class WallpaperLoader implements Runnable {
    final MainActivity mainActivity;
    final int wallpaper;

    WallpaperLoader(MainActivity mainActivity, int wallpaper) {
        this.mainActivity=mainActivity;
        this.wallpaper=wallpaper;
    }

    public void run() {
        Drawable drawable;
        // JELLY_BEAN_MR2 (API 18) and later fetch the high-density version of the drawable; older
        // versions use getDrawable.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
            drawable=mainActivity.resources.getDrawableForDensity(wallpaper,DisplayMetrics.DENSITY_HIGH);
        else
            drawable=mainActivity.resources.getDrawable(wallpaper);
        // The old bitmap is recycled through runOnUiThread before the new bitmap is assigned to
        // the same field.
        mainActivity.runOnUiThread(new BitmapRecycler(this));
        mainActivity.bmp = LauncherUtils.drawableToBmp(mainActivity, drawable, Color.WHITE);
        // Only a non-null bitmap is set, so a failed conversion leaves the wallpaper unchanged.
        if (mainActivity.bmp != null) {
            LauncherUtils.setMobWallpaper(mainActivity, mainActivity.bmp);
        }
    }
}
