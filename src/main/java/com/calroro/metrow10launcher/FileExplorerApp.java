/*
 * Application subclass whose onCreate sets up DesktopDbHelper with the application context before
 * any activity is created. It also hands out a new, empty intent for each file-pick result.
 */
package com.calroro.metrow10launcher;

import android.app.Application;
import android.content.Intent;

import desktop.db.DesktopDbHelper;

/**
 * The application: opens the launcher's database helper once for the whole process.
 */
public class FileExplorerApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DesktopDbHelper.init(this);
    }

    /**
     * The result intent handed back when the explorer is used to pick a file; the caller sets the
     * picked file as its data.
     */
    public Intent getFileAttachIntent() {
        return new Intent();
    }
}
