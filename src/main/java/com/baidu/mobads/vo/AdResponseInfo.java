/*
 * Parses the whole answer in the constructor; afterwards the list grows only if a caller adds to
 * the list it is given.
 */
package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The ad server's answer, parsed: the list of ads it offers. No file gives the key of the list, so it is empty. */
public class AdResponseInfo implements IXAdResponseInfo {
    private final ArrayList<IXAdInstanceInfo> adInstanceList = new ArrayList<IXAdInstanceInfo>();

    public AdResponseInfo(String json) throws JSONException {
        // A missing or non-array entry gives null and the loop then adds nothing, while invalid
        // JSON throws JSONException from the JSONObject constructor.
        JSONArray ads = new JSONObject(json).optJSONArray("");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            // An element that is not an object makes getJSONObject throw, and the whole parse
            // fails.
            adInstanceList.add(new XAdInstanceInfo(ads.getJSONObject(i)));
        }
    }

    @Override
    public IXAdInstanceInfo getPrimaryAdInstanceInfo() {
        // Gives the first ad in server order, or null when the answer held none.
        return adInstanceList.isEmpty() ? null : adInstanceList.get(0);
    }

    @Override
    public ArrayList<IXAdInstanceInfo> getAdInstanceList() {
        return adInstanceList;
    }
}
