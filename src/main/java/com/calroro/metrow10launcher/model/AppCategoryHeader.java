/*
 * Holds the title and icon of one quick-access group header.
 */
package com.calroro.metrow10launcher.model;

import android.graphics.drawable.Drawable;

/**
 * A group header of the explorer's quick-access list; name is the title shown (the first
 * argument is not used).
 */
public class AppCategoryHeader {
    public String name;
    public Drawable icon;

    public AppCategoryHeader(String id, String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
