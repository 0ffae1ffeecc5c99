/*
 * Holds the title and icon of one network-list group header.
 */
package com.calroro.metrow10launcher.model;

import android.graphics.drawable.Drawable;

/**
 * A group header of the explorer's network list.
 */
public class ListGroupHeader {
    public String name;
    public Drawable icon;

    public ListGroupHeader(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
