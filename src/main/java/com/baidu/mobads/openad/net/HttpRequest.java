/*
 * Carries a request for RequestSender, which reads url, body and method directly and asks
 * getFullUrl for the address to open.
 */
package com.baidu.mobads.openad.net;

import android.net.Uri;

/** A request for RequestSender: address, body, method (1 = POST, else GET) and query parameters. */
public class HttpRequest {
    public int method = 0;
    final String url;
    final String body;
    private int type = 0;
    private Uri.Builder params;

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public void setParams(Uri.Builder params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The address with the query parameters, if any, appended. */
    String getFullUrl() {
        if (params == null) {
            return url;
        }
        // For example, url "a?x=1" with params giving "y=2" yields "a?x=1&y=2"; a url without "?"
        // is joined with "?" instead. A builder with no parameters gives a null query, and the
        // bare url is returned.
        String query = params.build().getEncodedQuery();
        return query == null ? url : url + (url.contains("?") ? "&" : "?") + query;
    }
}
