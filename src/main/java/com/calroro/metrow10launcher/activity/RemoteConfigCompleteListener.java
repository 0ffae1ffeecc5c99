/*
 * Handles a Firebase Remote Config fetch. On success it activates the fetched values and passes
 * the string stored under fetchString, together with that key, to the activity's theme parser.
 */
package com.calroro.metrow10launcher.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    final  LiveWallpaperActivity activity;
    final String fetchString;

    RemoteConfigCompleteListener(LiveWallpaperActivity activity, String fetchString) {
        this.activity = activity;
        this.fetchString = fetchString;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Activation has to come first, or getString would return the value that was active
            // before. A failed fetch does nothing.
            activity.mFirebaseRemoteConfig.activateFetched();
            String response = activity.mFirebaseRemoteConfig.getString(fetchString);
            activity.parseAppThemesResponse(response, fetchString);
        }
    }
}
