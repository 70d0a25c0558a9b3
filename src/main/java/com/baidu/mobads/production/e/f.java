package com.baidu.mobads.production.e;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;

import java.util.HashMap;

public class f extends com.baidu.mobads.vo.d {
    private Boolean a;

    public f(Context context, Activity activity, IXAdConstants4PDK.SlotType type, Boolean supported) {
        super(context, activity, type);
        this.a = supported;
        if (this.c()) {
            b_3 = i.replaceURLWithSupportProtocol(
                    StringDecoder.decode(""));
        }
    }

    @Override
    public String b() {

        if (this.c()) {
            return super.b();
        }
        return StringDecoder.decode("");
    }

    @Override
    public HashMap<String, String> a() {
        HashMap<String, String> requestParameters = new HashMap<String, String>();
        requestParameters.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return requestParameters;
    }

    public Boolean c() {
        return this.a;
    }
}
