/*
 * Receives one submitted request's outcome: its response, or the exception that stopped it.
 */
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

public interface NetworkCallBack {
    void onResponse(Request request, Response response);

    void onException(Exception exception);
}
