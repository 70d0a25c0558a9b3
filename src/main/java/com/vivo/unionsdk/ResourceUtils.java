/*
 * Resolves a string resource by name against the package of the plugin context.
 */
package com.vivo.unionsdk;

import android.content.res.Resources;

/** Looks up the plugin's texts by resource name. */
public class ResourceUtils {

    public static String getString(String resName) {
        Resources resources = PluginResources.getResources();
        // An unknown name gives identifier 0, and getString then throws
        // Resources.NotFoundException.
        return resources.getString(resources.getIdentifier(resName, "string",
                PluginResources.getContext().getPackageName()));
    }
}
