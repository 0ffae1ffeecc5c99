/*
 * A plain record of one theme-store tile, shown by ThemeAdapter inside AppListFragment.
 */
package com.calroro.metrow10launcher.model;

/**
 * One tile of the theme store lists: its title, its image (a full URL or a file name, depending
 * on the list) and the package it opens (null when it opens none).
 */
public class AppThemeEntry {
    public String name;
    public String image;
    public String pkg;

    public AppThemeEntry(String name, String image, String pkg) {
        this.name = name;
        this.image = image;
        this.pkg = pkg;
    }
}
