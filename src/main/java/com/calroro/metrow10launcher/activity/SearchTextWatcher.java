/*
 * Filters the activity's app list as the search text changes and restores the full sorted list
 * when the text is cleared.
 */
package com.calroro.metrow10launcher.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calroro.metrow10launcher.model.AppInfo;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
    final MainActivity mainActivity;

    SearchTextWatcher(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        if (!s.toString().equals("")) {
            // The query is upper-cased before filtering, for example "ma" becomes "MA".
            mainActivity.getFilteredList(s.toString().toUpperCase());
        } else {
            // On empty text the full static apps list is re-sorted and copied into appList in
            // place, so the adapter sees the change on notifyDataSetChanged without being
            // replaced.
            ArrayList<AppInfo> appList_new = mainActivity.sortAppsAlphabetically(MainActivity.apps, false);
            mainActivity.appList.clear();
            mainActivity.appList.addAll(appList_new);
            mainActivity.sectionedAppListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

}
