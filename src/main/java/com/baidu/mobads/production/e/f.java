package com.baidu.mobads.production.e;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;

import java.util.HashMap;

public class f extends com.baidu.mobads.vo.AdRequestInfo {
    private Boolean a;

    public f(Context context, Activity activity, IXAdConstants4PDK.SlotType type, Boolean supported) {
        super(context, activity, type);
        this.a = supported;
        if (this.c()) {
            requestUrl = uriUtils.replaceURLWithSupportProtocol(
                    StringDecoder.decode(""));
        }
    }

    @Override
    public String getRequestUrl() {

        if (this.c()) {
            return super.getRequestUrl();
        }
        return StringDecoder.decode("");
    }

    @Override
    public HashMap<String, String> buildExtraParameters() {
        HashMap<String, String> requestParameters = new HashMap<String, String>();
        requestParameters.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return requestParameters;
    }

    public Boolean c() {
        return this.a;
    }
}
