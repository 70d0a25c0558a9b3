/*
 * Moves an ad product's network work off the main thread and brings the results back onto it. send
 * fetches the ad request and passes the body to requestUrl, which parses it into the producer and
 * calls processResponse. loadCreative fetches a creative and reports through onCreativeLoaded and
 * onAdReady. Both share fetch, which turns every failure into null, and a Handler on the main
 * looper, so the producer's hooks always run on the main thread.
 */
package com.baidu.mobads.production;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.openad.http.AdHttpRequest;
import com.baidu.mobads.vo.AdResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/** Sends an ad product's request to the ad server, or takes a response built on the device, and hands it back. */
public class AdRequester {
    private final AdProducer producer;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdRequester(AdProducer producer) {
        this.producer = producer;
    }

    /** Requests the ad on a background thread; a good answer goes on as in requestUrl, on the main thread. */
    public void send(final AdHttpRequest request, final int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. The timeout bounds the connect and each read
                // separately, so a slow body can take longer in total.
                final String body = fetch(request.getUrl(), timeoutMs);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body == null) {
                            // A failed fetch reports the request address as the failure message.
                            producer.onAdFailed(request.getUrl());
                        } else {
                            requestUrl(request, body);
                        }
                    }
                });
            }
        }).start();
    }

    /** Takes json as the response of the request: parses it (a bad text leaves none set) and goes on. */
    public void requestUrl(AdHttpRequest request, String json) {
        try {
            producer.setAdResponseInfo(new AdResponseInfo(json));
        } catch (JSONException e) {
            // The error is only logged; processResponse still runs, with whatever response the
            // producer held before.
            producer.logger.e(e);
        }
        // The raw text becomes the message that a failure passes to onAdFailed.
        producer.processResponse(json);
    }

    /** Fetches an ad's creative on a background thread, then reports whether it came, on the main thread. */
    void loadCreative(final String url, final IXAdInstanceInfo info, final int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean loaded = fetch(url, timeoutMs) != null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called on failure too. onAdReady follows only a successful fetch, so a
                        // failed creative ends the chain unless onCreativeLoaded acts.
                        producer.onCreativeLoaded(loaded, info);
                        if (loaded) {
                            producer.onAdReady(url);
                        }
                    }
                });
            }
        }).start();
    }

    /** The body of a 200 answer, or null for any other answer, a bad address or no connection. */
    private String fetch(String url, int timeoutMs) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            try {
                // Only 200 counts; any other final status, such as 204 or 404, gives null.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                // The body is always decoded as UTF-8, whatever charset the server declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                // Runs whether reading succeeds or not.
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any exception, such as a bad URL, a timeout or an IO error, is logged and becomes
            // null.
            producer.logger.e(e);
            return null;
        }
    }
}
