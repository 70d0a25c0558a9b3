package com.vivo.mobilead.net;

import android.net.Uri;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest extends NetworkBase {

    private ApiRequest request;

    public HttpRequest(ApiRequest request) {
        this.request = request;
    }

    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = null;
        URL urlx = new URL(url);
        connection = (HttpURLConnection) urlx.openConnection();

        return connection;
    }

    public Object execute() throws NetException {
        try {
            if (NetUtils.isConnectNull(BaseLib.getContext())) {
                throw new NetException(101);
            }

            InputStream in = null;
            HttpURLConnection connection = null;
            OutputStream out = null;
            BufferedOutputStream bos = null;
            String url = request.getUrl();

            VADLog.d(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "") + url
                    + StringDecoder2.decode("", ""));
            String query = "";
            int method = request.getMethod();
            Uri.Builder builder = new Uri.Builder();
            if (method == 2) {
                Map<String, String> m = request.getParams();
                if (m == null) {
                    m = new HashMap<>();
                }
                for (Map.Entry<String, String> i : m.entrySet()) {
                    builder.appendQueryParameter(i.getKey(), i.getValue());
                }
                Uri uri = builder.build();
                query = uri.getEncodedQuery();
            }

            VADLog.d(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "") + url);
            Map<String, String> headers = null;
            try {
                connection = openConnection(url);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (method == 2) {
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(query.getBytes().length);
                    connection.setRequestMethod(StringDecoder2.decode("", ""));
                    out = connection.getOutputStream();
                    bos = new BufferedOutputStream(out);
                    bos.write(query.getBytes(request.getCharset()));
                    bos.flush();
                    bos.close();
                    bos = null;
                    out.close();
                    out = null;
                } else if (method == 1) {
                    connection.setRequestMethod(StringDecoder2.decode("", ""));
                }
                headers = RequestUtils.flattenHeaders(connection.getHeaderFields());
                VADLog.d(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", "")
                        + connection.getResponseCode());
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = connection.getInputStream();
                    Response response = new Response(in, headers);
                    try {
                        return request.parse(response);
                    } catch (NetException e) {
                        throw e;
                    }
                } else {
                    VADLog.d(StringDecoder2.decode("", ""),
                            StringDecoder2.decode("", "") + false);
                }
            } catch (EOFException e) {
                VADLog.e(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", ""), e);
            } catch (IOException e) {
                VADLog.e(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", ""), e);
            } finally {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new NetException(101);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    public Object executeChecked(int retry) throws NetException {
        if (retry > 0) {
            VADLog.d(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "") + "0");
            return execute();
        } else {
            throw new NetException(101);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
