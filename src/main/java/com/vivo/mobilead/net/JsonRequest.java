package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.VADLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends ApiRequest {

    private String cachedResult;
    protected HashMap<String, String> params;
    private BaseParser parser;

    public JsonRequest(int method, String url, HashMap<String, String> params, Callback callback, BaseParser parser) {
        super(method, url, callback);
        this.params = params;
        this.parser = parser;
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.putDeviceInfo(this.params);
    }

    @Override
    public Object parse(Response response) throws NetException {

        try {

            byte[] bytes = new byte[]{};
            try {
                bytes = RequestUtils.readAllBytes(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
                throw new NetException(101);
            }
            String parsed = null;
            String charset = RequestUtils.parseCharset(response.headers,
                    StringDecoder2.decode("", ""));
            parsed = new String(bytes, charset);
            JSONObject object=null;
            try {
                String tmpParsed = RequestUtils.identity(parsed);
                object = new JSONObject(tmpParsed);
                VADLog.d(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", "") + tmpParsed);
            } catch (JSONException e) {
                VADLog.e(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", ""), e);
                throw new NetException(104);
            } catch(Exception e) {
                VADLog.e(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("".length() > 0
                                ? "" : "", ""), e);
                throw new NetException(104);
            }

            if (parser != null) {
                return parser.read(object);
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            VADLog.e(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", ""), e);
            throw new NetException(102);
        }
        return null;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedResult)) {
            String url = super.getUrl();
            if (getMethod() == 1) {
                url = RequestUtils.signUrl(RequestParams.replaceParams(url, params));
                VADLog.d(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", "") + url);
            } else {
                RequestUtils.signParams(url, params);
            }
            cachedResult = url;
        }
        return this.cachedResult;
    }
    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
