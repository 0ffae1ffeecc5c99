// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (legacy fetch/activateFetched API; the
// Firebase SDK is not available here). The "server" data is a JSON object file named by the system
// property "remoteconfig.file": fetch() reads it, activateFetched() makes the values visible to
// getString(key). A value that is a JSON array or object is returned as its JSON text.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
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
        String path = System.getProperty("remoteconfig.file");
        Map<String, String> values = new HashMap<>();
        if (path != null) {
            try {
                JSONObject json = new JSONObject(readFile(path));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    values.put(key, String.valueOf(json.get(key)));
                }
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** The cache age does not matter here: every fetch reads the file again. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return fetch();
    }

    /** Returns true when fetched values were waiting and are now active. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value of key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    private static String readFile(String path) throws Exception {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
