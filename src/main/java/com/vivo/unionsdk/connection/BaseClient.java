/*
 * Base of the plugin hosts. It holds the context, app key, client code and the listener that each
 * host tells about its connection state.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;

/** A host that runs the plugin for the game: in this process, or the game centre's service. */
public abstract class BaseClient {
    protected Context context;
    protected String appKey;
    protected int clientCode;
    protected ClientListener listener;

    public BaseClient(Context context, String appKey, int clientCode, ClientListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.clientCode = clientCode;
        this.listener = listener;
    }

    public abstract void connect();

    /**
     * Does nothing by default, so a host with nothing to release need not override it.
     */
    public void disconnect() {
    }

    /** Told the connection state: 0 connected, 3 bind failed, 4 register failed. */
    public interface ClientListener {
        void onStateChanged(int state);
    }
}
