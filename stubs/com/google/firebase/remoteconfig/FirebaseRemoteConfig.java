// Stand-in for Firebase Remote Config (no server here): one instance, defaults stored and read back, every fetch fails.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    /** The one instance. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** Fetch and activate: there is no server, so it completes unsuccessfully and values stay the defaults. */
    public Task fetchAndActivate() {
        return new Task();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(String.valueOf(defaults.get(key)));
    }

    /** The fetch's outcome: never successful. */
    public static class Task {

        /** The listener hears the completed task later on the main looper. */
        public void addOnCompleteListener(final Listener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        }

        /** Whether the fetch succeeded. */
        public boolean isSuccessful() {
            return false;
        }
    }

    public interface Listener {
        void onComplete(Task task);
    }
}
