/*
 * Holds feed request parameters. The constructor sets requestUrl from a decoded address, passed
 * through uriUtils to a supported protocol, and sets a decoded request type. buildExtraParameters
 * returns a fresh map with one fixed entry plus the slot index, slot count and ad style as decimal
 * strings. The setters change these three values between requests.
 */
package com.baidu.mobads.production.feeds;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

/**
 * 本类负责Feeds的请求参数封装
 */
public class FeedsRequestInfo extends AdRequestInfo {

    /**
     * All three default to 1 and are not range-checked. They are turned into text only when the
     * map is built, so a slotCount of 3 is sent as "3".
     */
    private int adStyle = 1,
            slotIndex = 1,
            slotCount = 1;

    public FeedsRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
        super(context, activity, slotType);
        requestUrl = uriUtils.replaceURLWithSupportProtocol(StringDecoder.decode(""));
        setRequestType(StringDecoder.decode(""));
    }

    @Override
    public HashMap<String, String> buildExtraParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), "" + slotIndex);
        params.put(StringDecoder.decode(""), "" + slotCount);
        params.put(StringDecoder.decode(""), "" + adStyle);
        return params;
    }

    public void setAdStyle(int i) {
        adStyle = i;
    }

    /**
     * Adds nothing: it returns the inherited product type.
     */
    @Override
    public String getProductType() {
        return super.getProductType();
    }

    public void setSlotIndex(int i) {
        this.slotIndex = i;
    }

    public void setSlotCount(int i) {
        this.slotCount = i;
    }
}
