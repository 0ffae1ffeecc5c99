/*
 * Filters the apps list as the search text changes: non-empty text goes to the activity's filter,
 * and empty text restores the full list. Only the after-change callback does any work.
 */
package com.calroro.metrow10launcher.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AppSearchWatcher implements TextWatcher {
    final  AppsListActivity activity;

    AppSearchWatcher(AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!editable.toString().equals("")) {
            activity.getFilteredList(editable.toString());
        } else {
            // Clearing the box refills applications from the full apps list and notifies the
            // adapter, which undoes any earlier filter.
            activity.applications.clear();
            activity.applications.addAll(activity.apps);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
