/*
 * Keeps the taskbar volume icon in step with system settings. The observer holds the context and
 * icon it was built with. On every change notification, run through the given handler, it asks
 * LauncherUtils.setSoundLevel to redraw that icon.
 */
package com.calroro.metrow10launcher.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Watches system settings and redraws the taskbar volume icon when one changes, so a volume
 * change made elsewhere shows at once.
 */
public class SettingsContentObserver extends ContentObserver {
    private final Context context;
    private final ImageView volumeIcon;

    public SettingsContentObserver(Context context, Handler handler, ImageView volumeIcon) {
        super(handler);
        this.context = context;
        this.volumeIcon = volumeIcon;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Runs for any change it is told about, whether selfChange is set or not.
        LauncherUtils.setSoundLevel(context, volumeIcon);
    }
}
