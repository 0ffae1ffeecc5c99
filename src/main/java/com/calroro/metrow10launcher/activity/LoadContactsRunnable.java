/*
 * Reads all contacts through LauncherUtils.getAllContacts on the calling thread, then posts
 * ContactsAddRunnable with that list to the UI thread.
 */
package com.calroro.metrow10launcher.activity;

import com.calroro.metrow10launcher.util.LauncherUtils;

import java.util.ArrayList;

class LoadContactsRunnable implements Runnable {
    final MainActivity activity;

    LoadContactsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ArrayList contacts = LauncherUtils.getAllContacts(this.activity);
        this.activity.runOnUiThread(new ContactsAddRunnable(this, contacts));
    }
}
