/*
 * Describes one launcher activity of an installed app, as it appears among the entries of an
 * app-list row.
 */
package com.calroro.metrow10launcher.model;

import android.content.pm.ActivityInfo;

import com.calroro.metrow10launcher.listitem.ListEntry;

/**
 * One launcher activity of an installed app.
 */
public class AppInfo implements ListEntry {
    public String label;
    public String pkg;
    /**
     * This can be null; AppIconRequestHandler then loads the icon by pkg instead.
     */
    public ActivityInfo info;
    public boolean isHidden;
    public boolean isSorted;

    @Override
    public boolean isSection() {
        // Apps are never section headers, so lists treat this entry as an app.
        return false;
    }
}
