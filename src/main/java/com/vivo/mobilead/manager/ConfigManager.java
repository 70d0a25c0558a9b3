/*
 * A lazily made singleton whose getImei always returns an empty string; getInstance is
 * synchronized, so concurrent first calls share one instance.
 */
package com.vivo.mobilead.manager;

/** Settings that stand in for device values the SDK cannot read. */
public class ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** The IMEI used when the device gives none; nothing stores one, so it is empty. */
    public String getImei() {
        return "";
    }
}
