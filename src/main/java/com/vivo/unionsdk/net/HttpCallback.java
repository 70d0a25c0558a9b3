/*
 * Receives either the parsed reply object or a FailureCode for one request.
 */
package com.vivo.unionsdk.net;

public interface HttpCallback {
    void onSuccess(Object result);

    void onFailure(FailureCode code);
}
