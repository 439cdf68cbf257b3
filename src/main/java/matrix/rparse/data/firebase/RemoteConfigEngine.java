/*
 * Static helpers around the shared Firebase Remote Config instance. fetchData fetches and
 * activates remote values no more than once per hour, while the getters read the active value for
 * a key, falling back to the XML defaults they register on each call.
 */
package matrix.rparse.data.firebase;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import matrix.rparse.R;

public class RemoteConfigEngine {

    private static final String TAG = "RemoteConfigEngine";

    public static void fetchData(Activity activity) {

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 3600 seconds is one hour: a fetch sooner than that is served from the cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                // True only when the fetched values were newly activated; false means the active
                // set was already current.
                boolean updated = task.getResult();
                Log.d(TAG, "Config params updated: " + updated);
            } else {
                Log.d(TAG, "Config params fetching failed!");
            }
        });

    }

    /**
     * Returned as Object, so callers must cast: a String here, a boxed Long from getParamLong.
     */
    public static Object getParam(String param) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return mFirebaseRemoteConfig.getString(param);
    }

    public static Object getParamLong(String param) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return mFirebaseRemoteConfig.getLong(param);
    }

}
