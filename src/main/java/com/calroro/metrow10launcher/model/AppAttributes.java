/*
 * A plain record of a display name, an icon resource id and an optional extra string.
 */
package com.calroro.metrow10launcher.model;

/**
 * A named item with an icon resource; extra holds a package name when the item stands for an app.
 */
public class AppAttributes {
    public String name;
    public int imageid;
    public String extra;

    public AppAttributes(String name, int imageid, String extra) {
        this.name = name;
        this.imageid = imageid;
        this.extra = extra;
    }
}
