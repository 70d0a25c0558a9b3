/*
 * Stores the plugin's context and resources in static fields.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.res.Resources;

/** Holds the loaded plugin's context and resources, for {@link ResourceUtils}. */
public class PluginResources {

    private static Context pluginContext;
    private static Resources pluginResources;

    /**
     * Must run before any ResourceUtils lookup, which reads both fields without a null check.
     */
    public static void init(Context context, Resources resources) {
        pluginContext = context;
        pluginResources = resources;
    }

    static Context getContext() {
        return pluginContext;
    }

    static Resources getResources() {
        return pluginResources;
    }
}
