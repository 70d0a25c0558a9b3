/*
 * Adds only a public constructor to Request and overrides nothing.
 */
package com.qq.e.comm.net.rr;

/** A request that sends its body and reads its response as they are. */
public class PlainRequest extends Request {

    public PlainRequest(String url, Method method, byte[] body) {
        super(url, method, body);
    }
}
