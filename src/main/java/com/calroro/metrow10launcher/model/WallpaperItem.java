/*
 * A plain record for one parallax wallpaper tile.
 */
package com.calroro.metrow10launcher.model;

/**
 * One parallax wallpaper folder: its title, its folder id (image, put into the thumbnail URL) and
 * the package of the wallpaper app a tap opens (null when none).
 */
public class WallpaperItem {
    public String name;
    public String image;
    public String pkg;

    public WallpaperItem(String name, String image, String pkg) {
        this.name = name;
        this.image = image;
        this.pkg = pkg;
    }
}
