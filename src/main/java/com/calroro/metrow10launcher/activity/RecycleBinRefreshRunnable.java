/*
 * Posted 500 ms after a successful folder create on the Lollipop-and-later branch; it updates the
 * recycle bin icon and hides the keyboard. getActivity() must then still return a MainActivity.
 */
package com.calroro.metrow10launcher.activity;

class RecycleBinRefreshRunnable implements Runnable {
    final CreateFolderClickListener listener;

    RecycleBinRefreshRunnable(CreateFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((MainActivity) listener.fragment.getActivity()).changeRecycleBinIcon();
        listener.fragment.hideSoftKeyboard();
    }
}
