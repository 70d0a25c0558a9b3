/*
 * Wraps the app's default shared preferences to store the SDK's uuid and channel.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The SDK's persisted values, in the app's default preferences. */
public class UnionPrefs {

    private static final String KEY_UUID = "uuid";
    private static final String KEY_CHANNEL = "channel";

    private final SharedPreferences prefs;

    private UnionPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static UnionPrefs getInstance(Context context) {
        // Builds a new wrapper on every call; all of them read the same default preferences.
        return new UnionPrefs(context);
    }

    public String getUuid() {
        // Null until setUuid has stored a value.
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        // apply writes to disk in the background, but a later read in this process sees the value
        // at once.
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public void setChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }
}
