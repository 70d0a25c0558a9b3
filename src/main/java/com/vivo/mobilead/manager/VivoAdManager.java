/*
 * A lazily made singleton. init stores the app id and passes the context to BaseLib.init;
 * getVivoAppID returns null until init has run, and a second init replaces the id.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ic.BaseLib;

/** The SDK's entry: it keeps the app id and the context that the SDK works with. */
public class VivoAdManager {

    private static VivoAdManager instance;

    private String appId;

    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        BaseLib.init(context);
    }

    public String getVivoAppID() {
        return appId;
    }
}
