/*
 * Wraps the RemoteServiceClient in a binder stub and keeps it reachable through the client field.
 */
package com.vivo.unionsdk.connection;

import com.vivo.plugin.aidl.IClient;

/** The binder by which the game centre knows this client. */
class ClientStub extends IClient.Stub {
    final RemoteServiceClient client;

    ClientStub(RemoteServiceClient client) {
        this.client = client;
    }
}
