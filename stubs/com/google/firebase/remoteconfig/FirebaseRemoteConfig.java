// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (legacy fetch/activateFetched API; the
// Firebase SDK is not available here). The "server" data is a JSON object file named by the system
// property "remoteconfig.file": fetch() reads it, activateFetched() makes the values visible to
// getString(key). A value that is a JSON array or object is returned as its JSON text.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private JSONObject fetched = new JSONObject();
    private JSONObject active = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the file named by "remoteconfig.file". No property means no server values (the task
     * still succeeds); a file that cannot be read or is not a JSON object fails the task.
     */
    public Task<Void> fetch() {
        // The file is read anew on each call, unlike the SDK, which answers from its cache until
        // the default 12-hour expiration passes.
        String path = System.getProperty("remoteconfig.file");
        try {
            fetched = path == null ? new JSONObject() : new JSONObject(readFile(path));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /**
     * This returns void, unlike the SDK's boolean result, and the fetched values replace the
     * active ones every time.
     */
    public void activateFetched() {
        active = fetched;
    }

    /** The active value of key, or "" when there is none. */
    public String getString(String key) {
        return active.optString(key);
    }

    private static String readFile(String path) throws Exception {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }
}
