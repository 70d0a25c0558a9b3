package com.vivo.mobilead.net;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

import java.util.Map;

public abstract class ApiRequest<T> extends NetworkBase {

    private Callback parser;
    private final String url;
    private final int method;

    private boolean cancelled = false;
    private int timeout = 10000;

    public ApiRequest(int method, String url, Callback parser) {
        this.method = method;
        this.url = url;
        this.parser = parser;
    }

    public abstract T parse(Response data) throws NetException;

    public String getUrl() {
        return url;
    }

    public abstract Map<String, String> getHeaders();

    public String getCharset() {
        return StringDecoder.decode("", "");
    }


    public int getMethod() {
        return method;
    }
}
