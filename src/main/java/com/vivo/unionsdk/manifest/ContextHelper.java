/*
 * Stores the application context in a static field for the SDK's static helpers.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

/** Keeps the app's context for the SDK, and starts the check of the app's manifest against the SDK's. */
public class ContextHelper {
    private static Context context;

    public static void init(Context appContext) {
        // Keeping the application context, not the one passed in, avoids holding an activity
        // beyond its life; each init also starts another check.
        context = appContext.getApplicationContext();
        new ManifestCheckTask(context).execute((Void[]) null);
    }

    public static Context getContext() {
        return context;
    }
}
