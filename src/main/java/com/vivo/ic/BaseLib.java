/*
 * A static holder filled by init; getContext returns null until init has been called.
 */
package com.vivo.ic;

import android.content.Context;

/** Holds the application context that the SDK's helpers work with. */
public class BaseLib {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so the static field never
        // holds an Activity.
        context = ctx.getApplicationContext();
    }
}
