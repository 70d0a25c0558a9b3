/*
 * Network helpers: a request whose answer is dropped, opening an HttpURLConnection for a URL
 * (which can throw IOException), and adjusting an address's scheme.
 */
package com.baidu.mobads.interfaces.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface IXAdURIUitls {
    /** Requests the address on a new thread and drops the answer. */
    void pintHttpInNewThread(String url);

    HttpURLConnection getHttpURLConnection(URL url) throws IOException;

    /** The address with the scheme that the device lets apps use. */
    String replaceURLWithSupportProtocol(String url);
}
