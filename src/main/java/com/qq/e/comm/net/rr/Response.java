/*
 * Wraps a connection whose status is already known and reads the body only when asked, taking the
 * normal or the error stream according to the status code.
 */
package com.qq.e.comm.net.rr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** A response: its status code and its body. */
public class Response {
    private final HttpURLConnection connection;
    private final int statusCode;

    public Response(HttpURLConnection connection, int statusCode) {
        this.connection = connection;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getStreamContent() throws IOException {
        // Statuses of 400 and above keep their body on the error stream, and getInputStream would
        // throw for them; the error stream can be null when there is no body.
        return statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
    }

    public String getStringContent() throws IOException {
        // The bytes are decoded as UTF-8, whatever charset the server declares.
        return new String(readAll(getStreamContent()), StandardCharsets.UTF_8);
    }

    /**
     * Package-private so that S2SSRequest can reuse it; a null stream yields an empty array.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int read;
            // Reads until the end of the stream, appending each chunk in order.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
        }
        return out.toByteArray();
    }
}
