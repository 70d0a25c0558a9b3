package com.vivo.mobilead.net;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class UrlChecker extends NetworkBase {

    private HttpURLConnection openConnection(URL url) throws IOException {

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            setupSsl((HttpsURLConnection) connection);
        }

        return connection;
    }

    private static void setupSsl(HttpsURLConnection connection) {
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance(StringDecoder.decode("", ""));

            if (ctx != null) {
                // platform default trust managers verify the server certificate
                ctx.init(null, null, null);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        if (ctx != null) {
            connection.setSSLSocketFactory(ctx.getSocketFactory());
        }
    }


    /**
     * Used to make a quick test of network reachability
     *
     * @param targetUrl the URL to reach
     * @return true if the URL answers with a 2xx or 3xx status, false otherwise (also on timeout)
     */
    public boolean isReachable(String targetUrl) {
        boolean check = NetUtils.isConnectNull(BaseLib.getContext());
        if (check) {
            return false;
        }
        URL url;
        HttpURLConnection urlConnection = null;

        try {
            url = new URL(targetUrl);
            urlConnection = openConnection(url);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod(StringDecoder.decode("", ""));
            int responseCode = urlConnection.getResponseCode();
            VADLog.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + responseCode);
            return responseCode >= 200 && responseCode <= 399;
        } catch (EOFException eof) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), eof);
        } catch (IOException ioe) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), ioe);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return false;
    }

}
