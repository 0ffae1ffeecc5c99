/*
 * Hides the keyboard and drops focus from the search bar when the Enter key is pressed.
 */
package com.calroro.metrow10launcher.activity;

import android.view.KeyEvent;
import android.view.View;

import com.calroro.metrow10launcher.util.LauncherUtils;

class SearchKeyListener implements View.OnKeyListener {
    final MainActivity mainActivity;

    SearchKeyListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Both the down and up Enter events match, so this may run twice per press; hiding twice
        // has the same effect.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            LauncherUtils.hideKeyboard(mainActivity);
            mainActivity.searchBar.clearFocus();
        }
        // Returning false leaves the key event unconsumed, so the search bar still handles it.
        return false;
    }
}
