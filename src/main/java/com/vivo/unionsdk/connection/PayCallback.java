package com.vivo.unionsdk.connection;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.LogUtil;

class PayCallback extends IPayAndRechargeCallBack.Stub {
    final RemoteServiceClient client;

    PayCallback(RemoteServiceClient client) {
        this.client = client;
    }

    @Override
    public void payResult(String orderNumber, boolean success, String respCode, String respMsg, String extraJson) {
        LogUtil.d(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", "") + orderNumber +
                        StringDecoder2.decode("", "") + respCode);
        client.handler.post(new PayResultTask(this, success, orderNumber, respCode, respMsg));
    }

    @Override
    public void rechargeResult(String amount, boolean success, String respCode, String respMsg, String extraJson) {
        LogUtil.d(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", "") + respCode);
        client.handler.post(new RechargeResultTask(this, success, respCode, respMsg));
    }
}
