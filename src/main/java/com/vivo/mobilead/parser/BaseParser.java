/*
 * Base for response parsers: read rejects a null object with NetException code 103 and otherwise
 * hands it to the subclass's parse.
 */
package com.vivo.mobilead.parser;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.net.NetException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser extends Parser {

    protected abstract Object parse(JSONObject jsonObject) throws NetException, JSONException;

    public Object read(JSONObject jsonObject) throws NetException, JSONException {
        if (jsonObject != null) {
            return parse(jsonObject);
        }

        throw new NetException(103, StringDecoder2.decode("", ""));
    }
}
