/*
 * Parses one JSON ad object in its constructor into an id and an AdInfo of URL strings; both JSON
 * keys come from StringDecoder2.decode.
 */
package com.vivo.ad.model;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ic.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One ad item of an ad list: its id and its material URLs. */
public class AdItemData {

    private final String adId;
    private final AdInfo material;

    public AdItemData(JSONObject json) {
        adId = JsonUtils.getString(StringDecoder2.decode("", ""), json);
        JSONArray array = JsonUtils.getJSONArray(StringDecoder2.decode("", ""), json);
        List<String> urls = new ArrayList<>();
        // A missing array leaves an empty URL list, never null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString gives each element as text, converting numbers and other values to
                // strings.
                urls.add(array.optString(i));
            }
        }
        material = new AdInfo(urls);
    }

    public AdInfo getMaterial() {
        return material;
    }

    public String getAdId() {
        return adId;
    }
}
