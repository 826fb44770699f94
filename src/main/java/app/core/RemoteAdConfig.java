/*
 * Lazily creates and holds a single instance that reads two ad switches from Firebase Remote
 * Config. Construction registers false defaults for both keys and starts an asynchronous
 * fetch-and-activate, so the getters return false until fetched values are activated.
 * clearInstance() drops the holder, and the next getInstance() builds a new one and fetches again.
 */
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class RemoteAdConfig {

    /**
     * The enum constant names double as the Remote Config parameter keys.
     */
    private enum ConfigKey {
        ADS_INTERSTITIAL_ENABLED,
        ADS_BANNER_THEORY_ENABLED
    }

    private static RemoteAdConfig instance;
    private final FirebaseRemoteConfig remoteConfig;

    private RemoteAdConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(buildDefaults());
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> task.isSuccessful());
    }

    private HashMap<String,Object> buildDefaults() {
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put(ConfigKey.ADS_INTERSTITIAL_ENABLED.name(), false);
        defaults.put(ConfigKey.ADS_BANNER_THEORY_ENABLED.name(), false);
        return defaults;
    }

    public static void clearInstance() {
        instance = null;
    }

    public static RemoteAdConfig getInstance() {
        if(instance == null)
            instance = new RemoteAdConfig();

        return instance;
    }

    public boolean isInterstitialEnabled() {
        return remoteConfig.getBoolean(ConfigKey.ADS_INTERSTITIAL_ENABLED.name());
    }

    public boolean isBannerTheoryEnabled() {
        return remoteConfig.getBoolean(ConfigKey.ADS_BANNER_THEORY_ENABLED.name());
    }
}
