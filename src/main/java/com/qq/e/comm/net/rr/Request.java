/*
 * Base of all requests: the URL, method and body are fixed at construction. Subclasses get two
 * hooks, getPostData and initResponse, which the client calls while sending to shape the body on
 * the wire and the Response.
 */
package com.qq.e.comm.net.rr;

import java.net.HttpURLConnection;

/** A request: where it goes, how, and the body it sends. */
public abstract class Request {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    private final byte[] body;

    protected Request(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        // The array is kept as given, not copied.
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    /** The body as it goes on the wire. */
    public byte[] getPostData() {
        // A null body means nothing is written and output is never enabled on the connection.
        return body;
    }

    /** The response read from the connection. */
    public Response initResponse(HttpURLConnection connection, int statusCode) {
        return new Response(connection, statusCode);
    }
}
