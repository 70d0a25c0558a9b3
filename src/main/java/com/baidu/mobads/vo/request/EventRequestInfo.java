/*
 * Stores an action, an optional ad, an optional product and a map of extra values. buildUrl turns
 * them into query parameters appended to serverUrl, which must be set before the first call.
 * Parameters go in a fixed order: act, pack and v, then adid and qk when the ad is present, prod
 * when the product is present, and last the map's entries.
 */
package com.baidu.mobads.vo.request;

import android.content.Context;
import android.net.Uri;

import com.baidu.mobads.config.AdConfig;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;

import java.util.HashMap;
import java.util.Map;

/** An event report: the action, the ad it is about and its values, as a URL on the report server. */
public class EventRequestInfo {
    /** The report server's address: a setting with no fixed value; a run points it at its server. */
    public static String serverUrl = "";

    private final String action;
    private final IXAdInstanceInfo adInstance;
    private final IXAdProdInfo prodInfo;
    /**
     * Must not be null, because buildUrl iterates it without a check.
     */
    private final HashMap<String, String> data;

    public EventRequestInfo(String action, IXAdInstanceInfo adInstance, IXAdProdInfo prodInfo,
            HashMap<String, String> data) {
        this.action = action;
        this.adInstance = adInstance;
        this.prodInfo = prodInfo;
        this.data = data;
    }

    /**
     * appendQueryParameter percent-encodes each key and value. A key in data that repeats a fixed
     * one, such as v, is appended a second time instead of replacing it. Example: action a, a null
     * ad and product, and data {k=1} give the query act=a, pack, v, k=1, in that order.
     */
    public String buildUrl(Context context) {
        Uri.Builder builder = Uri.parse(serverUrl).buildUpon().appendQueryParameter("act", action)
                .appendQueryParameter("pack", context.getPackageName())
                .appendQueryParameter("v", AdConfig.sdkVersion);
        if (adInstance != null) {
            builder.appendQueryParameter("adid", adInstance.getAdId())
                    .appendQueryParameter("qk", adInstance.getQueryKey());
        }
        if (prodInfo != null) {
            builder.appendQueryParameter("prod", prodInfo.getProdType());
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
