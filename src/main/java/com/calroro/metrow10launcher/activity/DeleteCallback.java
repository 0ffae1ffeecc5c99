/*
 * Step of the explorer's one-entry-at-a-time delete chain. Each finished delete reloads the
 * listing, turns selection off and queues the next FileDeleter step on the fragment's layout.
 */
package com.calroro.metrow10launcher.activity;

import com.calroro.metrow10launcher.callback.Callback;

/**
 * Called after each permanent delete: relists the folder, then posts FileDeleter 500 ms later for
 * the next selected entry. A failure only relists.
 */
class DeleteCallback implements Callback<Void> {
    final FileExplorerFragment fragment;

    DeleteCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void onSuccess() {
        fragment.refresh();
        fragment.adapter.isSelectable = false;
        fragment.thisPcLayout.postDelayed(new FileDeleter(this), 500);
        // Callback<Void> needs a return value, and null is the only Void.
        return null;
    }

    @Override
    public void onFailure(Throwable e) {
        fragment.refresh();
    }
}
