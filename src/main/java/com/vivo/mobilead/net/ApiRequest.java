package com.vivo.mobilead.net;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

import java.util.Map;

public abstract class ApiRequest<T> extends NetworkBase {

    private Callback callback;
    private final String url;
    private final int method;

    private boolean cancelled = false;
    private int timeout = 10000;

    public ApiRequest(int method, String url, Callback callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    public abstract T parse(Response data) throws NetException;

    public String getUrl() {
        return url;
    }

    public abstract Map<String, String> getParams();

    public String getCharset() {
        return StringDecoder.decode("", "");
    }


    public int getMethod() {
        return method;
    }
}
