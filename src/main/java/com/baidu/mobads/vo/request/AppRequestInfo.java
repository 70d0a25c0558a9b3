/*
 * Takes the host's package name and the ad id when it is built, and turns them and the SDK version
 * into three query parameters.
 */
package com.baidu.mobads.vo.request;

import android.content.Context;

import com.baidu.mobads.config.AdConfig;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;

import java.util.HashMap;
import java.util.Map;

/** The parameters of an app report: the ad, the publisher's package and the SDK version. */
public class AppRequestInfo {
    /**
     * Public and mutable, and toParams reads whatever value it holds at the moment of the call.
     */
    public String adId;
    private final String packageName;

    public AppRequestInfo(Context context, IXAppInfo appInfo) {
        this.packageName = context.getPackageName();
        this.adId = appInfo.getAdId();
    }

    /**
     * Builds a new HashMap on every call, so the order in which the keys come out is not fixed.
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("adid", adId);
        params.put("pack", packageName);
        params.put("v", AdConfig.sdkVersion);
        return params;
    }
}
