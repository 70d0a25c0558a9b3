package com.baidu.mobads.production.d;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.d;

import java.util.HashMap;

public class c extends d {

    public c(Context context, Activity activity, IXAdConstants4PDK.SlotType type) {
        super(context, activity, type);
        b_3 = i.replaceURLWithSupportProtocol(
           StringDecoder.decode(""));
    }

    @Override
    public String b() {

        return StringDecoder.decode("");
    }

    @Override
    public HashMap<String, String> a() {
        HashMap<String, String> requestParameters = new HashMap<String, String>();
        return requestParameters;
    }
}
