/*
 * A lazily made singleton over PrefsStore, set up once with the name mobilead_prefs and BaseLib's
 * context.
 */
package com.vivo.mobilead.manager;

import com.vivo.ic.BaseLib;
import com.vivo.ic.prefs.PrefsStore;

/** The SDK's own preferences file. */
public class PrefsManager extends PrefsStore {

    private static final String PREFS_NAME = "mobilead_prefs";

    private static PrefsManager instance;

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
            // init runs inside the synchronized block before the instance is returned, so no
            // caller ever gets an uninitialised store.
            instance.init(BaseLib.getContext(), PREFS_NAME);
        }
        return instance;
    }
}
