/*
 * Builds the host that reports connected without binding anything.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.os.Handler;

/** The in-process host: the plugin runs on the app's own class loader, so it is connected at once. */
class LocalPlugin extends BaseClient {

    LocalPlugin(Context context, String appKey, int mode, ClientListener listener) {
        super(context, appKey, mode, listener);
    }

    @Override
    public void connect() {
        // Posting to the main looper makes the listener hear state 0 on the main thread after
        // connect has returned, whichever thread called it.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(0);
            }
        });
    }
}
