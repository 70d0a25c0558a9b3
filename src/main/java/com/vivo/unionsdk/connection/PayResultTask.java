package com.vivo.unionsdk.connection;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.SdkManager;

class PayResultTask implements Runnable {
    final PayCallback parent;
    final boolean success;
    final String orderNumber;
    final String respCode;
    final String respMsg;

    PayResultTask(PayCallback parent, boolean success, String orderNumber, String respCode, String respMsg) {
        this.parent = parent;
        this.success = success;
        this.orderNumber = orderNumber;
        this.respCode = respCode;
        this.respMsg = respMsg;
    }

    @Override
    public void run() {
        if (success) {
            SdkManager.getInstance().notifyPayResult(orderNumber);
        } else if (StringDecoder2.decode("", "").equals(respCode)) {
            SdkManager.getInstance().notifyPayResult(orderNumber, false);
        } else {
            SdkManager.getInstance().notifyPayResult(orderNumber, respCode, respMsg);
        }
    }
}
