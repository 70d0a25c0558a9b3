/*
 * Holds the interstitial request parameters. A replaceUrlEnabled flag picks between the base class
 * request URL, overwritten in the constructor with a protocol-adjusted address, and a fixed
 * decoded URL. It always adds one fixed extra parameter.
 */
package com.baidu.mobads.production.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

public class InterstitialRequestInfo extends AdRequestInfo {

    private Boolean replaceUrlEnabled;

    public InterstitialRequestInfo(Context applicationContext,
                                   Activity activity,
                                   IXAdConstants4PDK.SlotType slotType,
                                   Boolean replaceUrlEnabled) {
        super(applicationContext, activity, slotType);
        this.replaceUrlEnabled = replaceUrlEnabled;
        // The Boolean is unboxed here, so a null flag throws NullPointerException during
        // construction.
        if (this.getReplaceUrlEnabled()) {
            requestUrl = uriUtils.replaceURLWithSupportProtocol(StringDecoder.decode(""));
        }
    }

    @Override
    public HashMap<String, String> buildExtraParameters() {
        // Each call returns a new one-entry map, so callers may change it freely.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return param;
    }

    /**
     * 获取要请求的URL.
     *
     * @return String URL
     */
    @Override
    public String getRequestUrl() {
        // With the flag set, the base getter returns the requestUrl assigned in the constructor.
        if (this.getReplaceUrlEnabled()) {
            return super.getRequestUrl();
        } else {
            return StringDecoder.decode("");
        }
    }

    public Boolean getReplaceUrlEnabled() {
        return this.replaceUrlEnabled;
    }
}
