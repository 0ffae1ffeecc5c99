/*
 * Moves focus to the search bar and asks the input method service to show the soft keyboard for
 * it, when the clicked view is tapped.
 */
package com.calroro.metrow10launcher.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener implements View.OnClickListener {
    final MainActivity mainActivity;

    SearchFocusListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    public void onClick(View v) {
        mainActivity.searchBar.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request, so the system may decline to show the keyboard.
        inputMethodManager.showSoftInput(mainActivity.searchBar, InputMethodManager.SHOW_IMPLICIT);
    }

}
