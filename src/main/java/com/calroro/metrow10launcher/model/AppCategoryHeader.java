package com.calroro.metrow10launcher.model;

import android.graphics.drawable.Drawable;

/**
 * A group header of the explorer's quick-access list. id is a key for the group; name is the
 * title shown.
 */
public class AppCategoryHeader {
    public String id;
    public String name;
    public Drawable icon;

    public AppCategoryHeader(String id, String name, Drawable icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
