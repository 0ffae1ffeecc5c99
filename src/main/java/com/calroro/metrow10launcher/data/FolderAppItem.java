/*
 * Plain record of one desktop-folder app, which DesktopFolderAppsDao stores and reads back column
 * by column.
 */
package com.calroro.metrow10launcher.data;

/**
 * An app inside the desktop folder; infoName is its launcher activity class.
 */
public class FolderAppItem {
    public String appName;
    public String pkg;
    public String infoName;

    public FolderAppItem(String appName, String pkg, String infoName) {
        this.appName = appName;
        this.pkg = pkg;
        this.infoName = infoName;
    }
}
