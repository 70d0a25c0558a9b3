/*
 * Reads and writes one private SharedPreferences file, and the getters return null for keys never
 * written. Each update uses apply(), which changes the in-memory values at once and writes to disk
 * in the background, so a getter called right after an update sees the new value.
 */
package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's settings from its server, kept in preferences so the next report sends their signatures. */
public class SM {
    /**
     * The file name and the keys below; renaming any of them makes values already stored
     * unreachable.
     */
    private static final String PREFS = "com.qq.e.settings";
    private static final String SUID = "suid";
    private static final String SID = "sid";
    private static final String DEV_SIG = "dev_sig";
    private static final String DEV_SETTING = "dev_setting";
    private static final String SDK_SIG = "sdk_sig";
    private static final String SDK_SETTING = "sdk_setting";
    private static final String CONTEXT_SETTING = "context_setting";

    private final SharedPreferences prefs;

    public SM(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getSuid() {
        return prefs.getString(SUID, null);
    }

    public String getSid() {
        return prefs.getString(SID, null);
    }

    public String getDevCloudSettingSig() {
        return prefs.getString(DEV_SIG, null);
    }

    public String getSdkCloudSettingSig() {
        return prefs.getString(SDK_SIG, null);
    }

    public void updateSUID(String suid) {
        prefs.edit().putString(SUID, suid).apply();
    }

    public void updateSID(String sid) {
        prefs.edit().putString(SID, sid).apply();
    }

    /**
     * The signature and the setting are written in one edit, so they are applied together.
     */
    public void updateDEVCloudSetting(String sig, String setting) {
        prefs.edit().putString(DEV_SIG, sig).putString(DEV_SETTING, setting).apply();
    }

    /**
     * Like the developer setting, the SDK signature and setting change in one edit.
     */
    public void updateSDKCloudSetting(String sig, String setting) {
        prefs.edit().putString(SDK_SIG, sig).putString(SDK_SETTING, setting).apply();
    }

    public void updateContextSetting(String setting) {
        prefs.edit().putString(CONTEXT_SETTING, setting).apply();
    }
}
