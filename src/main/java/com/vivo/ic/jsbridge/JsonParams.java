package com.vivo.ic.jsbridge;

import com.vivo.ic.json.JsonUtils;

import org.json.JSONObject;

public class JsonParams {

    public static String getParam(String key, JSONObject json) {
        return JsonUtils.getString(key, json);
    }
}
