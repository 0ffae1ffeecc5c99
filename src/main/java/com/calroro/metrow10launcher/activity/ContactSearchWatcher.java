/*
 * Text watcher that sends the full current search text to the contact adapter's filter on each
 * change.
 */
package com.calroro.metrow10launcher.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher {

    final MainActivity activity;

    ContactSearchWatcher(MainActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter works asynchronously, so results can arrive after later keystrokes.
        activity.contactListAdapter.getFilter().filter(s.toString());
    }
}
