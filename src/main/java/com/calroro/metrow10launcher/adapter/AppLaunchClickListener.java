/*
 * Handles a tap on a list row by launching the app whose package the row's item names. When
 * launching fails, it opens that package's Play Store page instead.
 */
package com.calroro.metrow10launcher.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppLaunchClickListener implements View.OnClickListener {
    final WallpaperAdapter adapter;
    final int position;

    AppLaunchClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Any exception while building or starting the launch intent ends in the store page; a
        // null pkg makes the tap do nothing.
        try {
            if (adapter.wallpaperList.get(position).pkg != null) {
                Intent launchApp = new Intent(adapter.mcontext.getPackageManager().getLaunchIntentForPackage(adapter.wallpaperList.get(position).pkg));
                adapter.mcontext.startActivity(launchApp);
            }
        } catch (Exception e) {
            adapter.mcontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adapter.wallpaperList.get(position).pkg)));
        }
    }
}
