/*
 * Holds no state: every toParams call builds a fresh map from android.os.Build and the configured
 * SDK version, so repeated calls in one process give equal maps.
 */
package com.baidu.mobads.vo.request;

import android.os.Build;

import com.baidu.mobads.config.AdConfig;

import java.util.HashMap;
import java.util.Map;

/** The parameters every report carries: the device and the SDK version. */
public class CommonRequestInfo {
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("v", AdConfig.sdkVersion);
        return params;
    }
}
