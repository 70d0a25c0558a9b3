/*
 * Runs one HTTP request off the main thread. It sends the given parameters as a URL-encoded body
 * to url, parses a 200 response as JSON through the ResponseParser, and reports either the parsed
 * result or a FailureCode to the HttpCallback. Code 0 means a connection or setup error, code 1
 * means a body that fails to read or parse or that onSuccess rejects with an exception, and code 2
 * means any non-200 status.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.ParamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpPostTask extends AsyncTask {
    private HttpCallback callback;
    private HashMap params;
    private ResponseParser parser;
    private String url;

    public HttpPostTask(HashMap params, String url, HttpCallback callback, ResponseParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
    }

    /**
     * Emits key=value& for every entry in map iteration order, leaving a trailing ampersand; for
     * example {a=1, b=null} gives a=1&b=& because null values become empty strings. Returns null
     * if the encoding name is unsupported.
     */
    private String encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encoded.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encoded.append('=');
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                encoded.append(URLEncoder.encode(value, paramsEncoding));
                encoded.append('&');
            }
            return encoded.toString();
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    /**
     * Reads the stream in 4096-byte chunks until read returns -1, then decodes the collected bytes
     * with the platform default charset.
     */
    private static String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            body.write(buf, 0, len);
        }
        in.close();
        return body.toString();
    }

    @Override
    protected Object doInBackground(Object... args) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setRequestMethod(StringDecoder2.decode("NycqIQ==", "ghyuudk56"));
            // Only the connect phase is bounded, to 5000 ms; no read timeout is set here.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            if (this.params != null) {
                String account = null;
                String uuid = null;
                // When ParamUtils.firstPair returns at least two strings, the first becomes a key
                // and the second its value. The pair is added to params only if both are
                // non-empty, which changes the map the caller passed in.
                String[] ids = ParamUtils.firstPair(this.params);
                if (ids.length > 1) {
                    account = ids[0];
                    uuid = ids[1];
                }
                if (!TextUtils.isEmpty(account)) {
                    if (!TextUtils.isEmpty(uuid)) {
                        this.params.put(account, uuid);
                    }
                }
                // The body is written only when params is non-null; the writer is flushed but not
                // closed, and the getResponseCode call below sends the request and waits for the
                // status.
                PrintWriter writer = new PrintWriter(connection.getOutputStream());
                writer.write(encodeParams(this.params, StringDecoder2.decode("EhwfWE0=", "ghyuudk56")));
                writer.flush();
            }
            // A 200 response with a null callback matches neither branch and reports nothing, so
            // the body is read and parsed only when a callback will receive the result.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && this.callback != null) {
                try {
                    this.callback.onSuccess(this.parser.parse(new JSONObject(readBody(connection))));
                } catch (Exception e) {
                    this.callback.onFailure(new FailureCode(1));
                }
            } else if (this.callback != null) {
                this.callback.onFailure(new FailureCode(2));
            }
        } catch (MalformedURLException e) {
            // A malformed url and every other setup or I/O failure both report code 0, the only
            // code for which FailureCode loads a message.
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onFailure(new FailureCode(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onFailure(new FailureCode(0));
            }
        } finally {
            // connection stays null if the URL constructor or openConnection throws, so disconnect
            // runs only once a connection object exists.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The result is always null; outcomes reach the caller only through the callback.
        return null;
    }
}
