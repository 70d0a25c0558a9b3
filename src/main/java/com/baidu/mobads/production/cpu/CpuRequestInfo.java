/*
 * Reuses the inherited requestUrl field to hold a cookie value built by DeviceInfoCollector rather
 * than a URL, and exposes it through getCookieValue.
 */
package com.baidu.mobads.production.cpu;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

public class CpuRequestInfo extends AdRequestInfo {

    public CpuRequestInfo(Context context, Activity activity,
                               IXAdConstants4PDK.SlotType slotType,
                               String adPlacementId, String cpuId) {
        super(context, activity, slotType);
        // Argument order matters: cpuId goes in as secondaryId and adPlacementId as primaryId.
        // This selects the String,String constructor, so typeCode is -1. buildCookieValue also
        // writes every device cookie at this point.
        requestUrl = new DeviceInfoCollector(context.getApplicationContext(),
                cpuId, adPlacementId).buildCookieValue();
    }

    @Override
    public HashMap<String, String> buildExtraParameters() {
        // No extra parameters: a new empty map is returned on each call.
        return new HashMap<String, String>();
    }

    @Override
    public String getProductType() {
        return StringDecoder.decode("");
    }

    public String getCookieValue() {
        return this.requestUrl;
    }
}
