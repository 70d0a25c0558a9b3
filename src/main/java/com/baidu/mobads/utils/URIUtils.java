/*
 * Provides network helpers for ad tracking: fire-and-forget GET requests on their own thread,
 * opening connections, and turning http addresses into https.
 */
package com.baidu.mobads.utils;

import com.baidu.mobads.interfaces.utils.IXAdURIUitls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class URIUtils implements IXAdURIUitls {
    @Override
    public void pintHttpInNewThread(final String url) {
        // Each call gets a new thread, so the caller never waits and network work stays off the
        // main thread; nothing reports success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = getHttpURLConnection(new URL(url));
                    InputStream in = conn.getInputStream();
                    // The body is read to the end and discarded so the whole response is received;
                    // errors are only logged.
                    while (in.read() != -1) {
                    }
                    in.close();
                } catch (Exception e) {
                    AdLogger.getInstance().w(url, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    @Override
    public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /** Apps may not send clear text by default: an http address becomes https. */
    @Override
    public String replaceURLWithSupportProtocol(String url) {
        return url.startsWith("http:") ? "https:" + url.substring(5) : url;
    }
}
