/*
 * A plain record of a side-list row's name and icon.
 */
package com.calroro.metrow10launcher.model;

import android.graphics.drawable.Drawable;

/**
 * A child row of the explorer's side lists.
 */
public class CategoryChild {
    public String name;
    public Drawable icon;

    public CategoryChild(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
