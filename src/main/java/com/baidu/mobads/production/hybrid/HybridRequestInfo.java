/*
 * Request settings for the hybrid slot. getRequestUrl returns its own decoded constant, not the
 * requestUrl field set in the constructor, and no extra parameters are added.
 */
package com.baidu.mobads.production.hybrid;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

public class HybridRequestInfo extends AdRequestInfo {

    public HybridRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType type) {
        super(context, activity, type);
        requestUrl = uriUtils.replaceURLWithSupportProtocol(
           StringDecoder.decode(""));
    }

    @Override
    public String getRequestUrl() {

        // HybridAdSlot builds its on-device response around this value.
        return StringDecoder.decode("");
    }

    @Override
    public HashMap<String, String> buildExtraParameters() {
        HashMap<String, String> requestParameters = new HashMap<String, String>();
        return requestParameters;
    }
}
