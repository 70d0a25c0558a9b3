/*
 * Parses bridge URLs with Android's Uri. It tests for a fixed prefix, strips a fixed string from
 * the path to get the action name, reads two query parameters, and sorts URLs into types 1 to 3 by
 * substring, with 0 when nothing matches.
 */
package com.vivo.ic.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import org.json.JSONObject;

public class UriUtils {

    public static String getAction(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String prefix = StringDecoder2.decode("", "");
        // Needs a URL whose parsed path is non-null. replace removes every occurrence of the
        // prefix in the path, not only a leading one.
        return path.replace(prefix, "");
    }


    public static String getParam(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(StringDecoder2.decode("", ""));
    }

    public static String getCallback(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(StringDecoder2.decode("", ""));
    }

    public static boolean hasPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(StringDecoder2.decode("", ""));
    }

    public static String getJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when the key is missing, and the catch turns that into null.
            return jsonObject.getString(StringDecoder2.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks run in order and the first match wins, so a URL that contains both the first and
     * second markers gets 1. A null url throws.
     */
    public static int parseType(String url) {
        if (url.contains(StringDecoder2.decode("", ""))) {
            return 1;
        }
        if (url.contains(StringDecoder2.decode("", ""))) {
            return 2;
        }
        if (url.contains(StringDecoder2.decode("", ""))) {
            return 3;
        }
        return 0;
    }
}
