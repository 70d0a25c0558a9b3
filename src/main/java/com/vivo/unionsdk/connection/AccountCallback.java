/*
 * Holds the RemoteServiceClient that created this binder, reachable in the package through client.
 */
package com.vivo.unionsdk.connection;

import com.vivo.plugin.aidl.IAccountCallBack;

/** The account callback that a legacy game centre registers. */
class AccountCallback extends IAccountCallBack.Stub {
    final RemoteServiceClient client;

    AccountCallback(RemoteServiceClient client) {
        this.client = client;
    }
}
