/*
 * Holds tracking fields for the bridge and turns them into a JSON object, one key per field,
 * through toJson. Callers fill the fields with setters before serializing. name, sign and value
 * have getters but no setters among the members here.
 */
package com.vivo.ic.jsbridge;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackInfo {

    private String name;
    private String version;
    private String sign;
    private String channel;
    private String key;
    private String value;
    private String extra;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSign() {
        return sign;
    }

    public String getChannel() {
        return channel;
    }

    public JSONObject toJson() {

        // Values are read through the getters, except extra, which is read from the field because
        // it has no getter.
        Map<String, String> data = new HashMap<>();
        try {
            data.put(StringDecoder2.decode("", ""), getName());
            data.put(StringDecoder2.decode("", ""), getVersion());
            data.put(StringDecoder2.decode("", ""), getSign());
            data.put(StringDecoder2.decode("", ""), getChannel());
            data.put(StringDecoder2.decode("", ""), getKey());
            data.put(StringDecoder2.decode("", ""), getValue());
            data.put(StringDecoder2.decode("", ""), extra);
            return new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the caller gets null rather than a partial object, so check the result
        // before use.
        return null;
    }

}
