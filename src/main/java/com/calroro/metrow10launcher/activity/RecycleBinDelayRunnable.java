/*
 * Posted 500 ms after a successful folder create on the mkDir-only branch; it updates the recycle
 * bin icon and hides the keyboard. The fragment must still be attached to a MainActivity by then.
 */
package com.calroro.metrow10launcher.activity;

class RecycleBinDelayRunnable implements Runnable {
    final CreateFolderClickListener listener;

    RecycleBinDelayRunnable(CreateFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((MainActivity) listener.fragment.getActivity()).changeRecycleBinIcon();
        listener.fragment.hideSoftKeyboard();
    }
}
