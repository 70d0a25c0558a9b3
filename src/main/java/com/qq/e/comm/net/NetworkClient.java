/*
 * Queues requests for sending; the longer form adds a priority and a callback for the result.
 */
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;

public interface NetworkClient {

    /** Requests waiting to be sent go out in this order. */
    enum Priority {
        High, Mid
    }

    void submit(Request request);

    void submit(Request request, Priority priority, NetworkCallBack callBack);
}
