/*
 * Starts one new HttpPostTask for each post; the call returns at once, before any reply.
 */
package com.vivo.unionsdk.net;

import java.util.HashMap;

public class HttpClient {

    /** Posts the params to the url in the background; the reply goes to the callback through the parser. */
    public static void post(String url, HashMap params, HttpCallback callback, ResponseParser parser) {
        new HttpPostTask(params, url, callback, parser).execute();
    }
}
