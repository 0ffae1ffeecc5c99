/*
 * Adds a loaded batch of contacts to the contacts screen's list, refreshes its adapter and hides
 * the progress bar. It touches views, so it has to run on the UI thread.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;

import com.sublime.metro.launcher.R;

import java.util.ArrayList;

class ContactsAddRunnable implements Runnable {
    final LoadContactsRunnable listener;
    final ArrayList contacts;

    ContactsAddRunnable(LoadContactsRunnable listener, ArrayList contacts) {
        this.listener = listener;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        // It appends rather than replaces, so each posted batch is added to what is already shown.
        listener.activity.contactList.addAll(contacts);
        listener.activity.contactListAdapter.notifyDataSetChanged();
        listener.activity.findViewById(R.id.progressbar_contacts).setVisibility(View.GONE);
    }
}
