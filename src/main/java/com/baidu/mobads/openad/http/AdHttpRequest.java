/*
 * Holds one finished request address, unchanged after construction, which AdRequester fetches as
 * it is.
 */
package com.baidu.mobads.openad.http;

/** The ad request an ad product sends: its full address, parameters included. */
public class AdHttpRequest {
    private final String url;

    public AdHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
