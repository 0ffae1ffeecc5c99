/*
 * Writes the main activity's whole desktop folder app list to its DAO in one bulk insert. It runs
 * on a new thread after FolderAppRemoveClickListener has emptied the table.
 */
package com.calroro.metrow10launcher.activity;

class DesktopFolderSaveRunnable implements Runnable {
    final FolderAppRemoveClickListener listener;

    DesktopFolderSaveRunnable(FolderAppRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.desktopFolderAppsDAO.bulkInsert(listener.activity.desktopFolderAppList);
    }
}
