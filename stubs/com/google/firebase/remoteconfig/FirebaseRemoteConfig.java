// Stand-in for Firebase Remote Config (not served here): there is no server to fetch from, so the
// values are the in-app defaults (an XML resource of <entry><key/><value/></entry> items).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) tag = xml.getName();
                else if (event == XmlPullParser.END_TAG) tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = xml.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) defaults.put(key, xml.getText().trim());
            }
            return Tasks.forResult(null);
        } catch (Exception e) { return Tasks.forException(e); }
    }

    /** Nothing new is fetched, so nothing new is activated: the result is false. */
    public Task<Boolean> fetchAndActivate() { return Tasks.forResult(false); }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) { return 0L; }
    }
}
