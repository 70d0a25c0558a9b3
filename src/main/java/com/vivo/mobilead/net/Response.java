/*
 * Holds a response's body stream and header map exactly as given; nothing here reads or closes the
 * stream.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A response's body and headers. */
public class Response {

    public final InputStream stream;
    public final Map<String, String> headers;

    public Response(InputStream stream, Map<String, String> headers) {
        this.stream = stream;
        this.headers = headers;
    }
}
