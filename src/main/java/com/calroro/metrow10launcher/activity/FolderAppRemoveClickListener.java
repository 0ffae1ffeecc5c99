/*
 * Removes an app from a folder popup and closes the popup. The app is matched by name in two
 * lists: the stored desktop folder list, which is then saved again, and the shown folder list,
 * whose adapter is refreshed.
 */
package com.calroro.metrow10launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.calroro.metrow10launcher.model.AppAttributes;

class FolderAppRemoveClickListener implements View.OnClickListener {
    final  MainActivity activity;
    final AppAttributes attributes;
    final PopupWindow window;

    FolderAppRemoveClickListener(MainActivity activity, AppAttributes attributes, PopupWindow window) {
        this.activity = activity;
        this.attributes = attributes;
        this.window = window;
    }

    @Override
    public void onClick(View v) {

        int desktopFolderPos = -1;
        // Only the first entry whose appName equals attributes.name is taken, so duplicates stay.
        // With no match the position stays -1 and the list is left as it is.
        for (int i = 0; i < activity.desktopFolderAppList.size(); i++) {
            if (activity.desktopFolderAppList.get(i).appName.equals(attributes.name)) {
                desktopFolderPos = i;
                break;
            }
        }

        if (desktopFolderPos != -1 && desktopFolderPos < activity.desktopFolderAppList.size()) {
            activity.desktopFolderAppList.remove(desktopFolderPos);
            // The table is emptied here on the calling thread, and the remaining list is then
            // inserted on a new thread, so the stored rows end up matching the in-memory list.
            activity.desktopFolderAppsDAO.deleteAll();
            new Thread(new DesktopFolderSaveRunnable(this)).start();
            desktopFolderPos = -1;
        }

        int pos = -1;
        for (int i = 0; i < activity.folderApps.size(); i++) {
            if (activity.folderApps.get(i).appName.equals(attributes.name)) {
                pos = i;
                break;
            }
        }


        if (pos != -1 && pos < activity.folderApps.size()) {
            activity.folderApps.remove(pos);
            activity.folderAppsAdapter.notifyDataSetChanged();
        }

        // The popup closes even when neither list held the app.
        window.dismiss();
    }
}
