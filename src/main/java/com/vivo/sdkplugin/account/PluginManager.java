/*
 * Keeps one shared registry of login states keyed by package name, read either by package or by
 * user id.
 */
package com.vivo.sdkplugin.account;

import java.util.HashMap;

/** The login states of the plugin, by package. */
public class PluginManager {
    private static PluginManager instance;
    private final HashMap<String, LoginState> states = new HashMap<>();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public LoginState getLoginState(String packageName) {
        // Gives null for a package with no state.
        return states.get(packageName);
    }

    public LoginState findLoginState(String userId) {
        // Scans every state in turn; if several share the user id, whichever the hash order
        // reaches first is returned, and null when none match.
        for (LoginState state : states.values()) {
            if (state.getUserId().equals(userId)) {
                return state;
            }
        }
        return null;
    }
}
