/*
 * Holds the request details for the video interstitial. When replaceUrlEnabled is true, the
 * constructor sets the address once and passes it through replaceURLWithSupportProtocol, so an
 * http address becomes https, and getRequestUrl returns it. Otherwise getRequestUrl returns a
 * fixed text instead. Every request adds one fixed extra parameter.
 */
package com.baidu.mobads.production.interstitial;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;

import java.util.HashMap;

public class VideoInterstitialRequestInfo extends com.baidu.mobads.vo.AdRequestInfo {
    private Boolean replaceUrlEnabled;

    public VideoInterstitialRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType type, Boolean supported) {
        super(context, activity, type);
        this.replaceUrlEnabled = supported;
        // The Boolean is unboxed here, so a null supported argument throws NullPointerException.
        if (this.getReplaceUrlEnabled()) {
            requestUrl = uriUtils.replaceURLWithSupportProtocol(
                    StringDecoder.decode(""));
        }
    }

    @Override
    public String getRequestUrl() {

        if (this.getReplaceUrlEnabled()) {
            return super.getRequestUrl();
        }
        return StringDecoder.decode("");
    }

    @Override
    public HashMap<String, String> buildExtraParameters() {
        // A new map is built on each call, so callers may add to it.
        HashMap<String, String> requestParameters = new HashMap<String, String>();
        requestParameters.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return requestParameters;
    }

    public Boolean getReplaceUrlEnabled() {
        return this.replaceUrlEnabled;
    }
}
