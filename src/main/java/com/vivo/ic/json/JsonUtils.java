/*
 * Thin wrappers over org.json's opt methods that take the key first.
 */
package com.vivo.ic.json;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a value without throwing: 0 or null when the key is missing or holds another type. */
public class JsonUtils {

    public static int getInt(String key, JSONObject json) {
        // optInt also converts a number-like string, so "7" gives 7, while a missing key or "abc"
        // gives 0.
        return json.optInt(key);
    }

    public static String getString(String key, JSONObject json) {
        // The has check is what makes a missing key give null; a present number comes back in
        // string form, e.g. 5 as "5".
        return json.has(key) ? json.optString(key) : null;
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json.optJSONArray(key);
    }

    public static JSONObject getJSONObject(String key, JSONObject json) {
        return json.optJSONObject(key);
    }
}
