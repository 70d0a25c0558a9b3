package com.vivo.unionsdk.connection;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.LogUtil;

class SinglePayCallback extends ISinglePayCallBack.Stub {
    final RemoteServiceClient client;

    SinglePayCallback(RemoteServiceClient client) {
        this.client = client;
    }

    @Override
    public void payResult(String orderNumber, boolean success, String respCode, String respMsg, String extraJson) {
        LogUtil.d(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", "") + orderNumber +
                        StringDecoder2.decode("", "") + respCode);
        client.handler.post(new SinglePayResultTask(this, success, orderNumber, respCode, respMsg));
    }
}
