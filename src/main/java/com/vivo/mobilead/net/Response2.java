package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A response's body and headers. */
public class Response2 {

    public final InputStream stream;
    public final Map<String, String> headers;

    public Response2(InputStream stream, Map<String, String> headers) {
        this.stream = stream;
        this.headers = headers;
    }
}
