/*
 * Each request copies its address from the static serverUrl when it is made, so a later change to
 * serverUrl reaches only requests made after it. The cpu flag is sent as the text true or false,
 * and stays false until setCpu is called.
 */
package com.baidu.mobads.production.splash;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

/** A splash ad request. It goes to the splash ad server, whose address is a setting. */
public class SplashRequestInfo extends AdRequestInfo {
    /** The splash ad server's address; no fixed value: a run or a test sets it. */
    public static String serverUrl = "";

    private boolean cpu;

    public SplashRequestInfo(Context context, IXAdConstants4PDK.SlotType slotType) {
        // No Activity is passed, and the base constructor uses only the slot type.
        super(context, null, slotType);
        requestUrl = serverUrl;
    }

    public void setCpu(boolean cpu) {
        this.cpu = cpu;
    }

    /** The cpu flag; no file gives its key, so it is empty. */
    @Override
    public HashMap<String, String> buildExtraParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("", String.valueOf(cpu));
        return params;
    }
}
