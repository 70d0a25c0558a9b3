/*
 * Turns a server response into a list of AdItemData, one per element of an array field, when the
 * response code is 1. Any other code becomes a NetException carrying the response's own code and
 * message.
 */
package com.vivo.mobilead.parser;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ad.model.AdItemData;
import com.vivo.mobilead.net.NetException;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseParser {

    private String tag = StringDecoder2.decode("", "");

    @Override
    protected Object parse(JSONObject jsonObject) throws NetException, JSONException {
        if (jsonObject != null) {
            int code = com.vivo.ic.json.JsonUtils.getInt(StringDecoder2.decode("", ""), jsonObject);
            String errMsg = com.vivo.ic.json.JsonUtils.getString(StringDecoder2.decode("", ""), jsonObject);

            VADLog.d(tag, StringDecoder2.decode("", "") +
                    code + StringDecoder2.decode("", "") + errMsg);
            if (code == 1) {
                JSONArray ads = com.vivo.ic.json.JsonUtils.getJSONArray(StringDecoder2.decode("", ""), jsonObject);
                List<AdItemData> list = new ArrayList<AdItemData>();
                // A missing array does not yield an empty list: control falls through to the code
                // 102 exception below, while an empty array returns an empty list.
                if (ads != null) {
                    for (int i = 0; i < ads.length(); i++) {
                        // An element that is not a JSON object throws JSONException, discarding
                        // the whole list.
                        JSONObject ad = ads.getJSONObject(i);
                        list.add(new AdItemData(ad));
                    }
                    return list;
                }
            } else {
                throw new NetException(code, errMsg);
            }
        }
        throw new NetException(102, StringDecoder2.decode("", ""));
    }
}
