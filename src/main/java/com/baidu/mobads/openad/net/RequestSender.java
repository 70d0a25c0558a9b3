/*
 * Fires requests and discards the responses, using a new thread for each call. send therefore
 * returns at once, and the caller never learns the outcome. Redirects are followed unless the
 * caller says otherwise.
 */
package com.baidu.mobads.openad.net;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends a request on a background thread and drops the answer; a failure is logged. */
public class RequestSender {

    public void send(HttpRequest request) {
        send(request, Boolean.TRUE);
    }

    /**
     * followRedirects is unboxed for setInstanceFollowRedirects, so it must not be null.
     */
    public void send(final HttpRequest request, final Boolean followRedirects) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(request.getFullUrl()).openConnection();
                    conn.setInstanceFollowRedirects(followRedirects);
                    if (request.method == 1) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        // The body is sent as UTF-8; a null body sends zero bytes.
                        out.write(request.body == null ? new byte[0] : request.body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    // For an error status HttpURLConnection throws here, so such answers also end
                    // up in the log.
                    InputStream in = conn.getInputStream();
                    // The answer is read to its end and dropped.
                    while (in.read() != -1) {
                    }
                    in.close();
                } catch (Exception e) {
                    // The log names the base address, without the query that getFullUrl adds.
                    XAdSDKFoundationFacade.getInstance().getAdLogger().w(request.url, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
