package com.vivo.unionsdk.connection;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.SdkManager;

class RechargeResultTask implements Runnable {
    final PayCallback parent;
    final boolean success;
    final String respCode;
    final String respMsg;

    RechargeResultTask(PayCallback parent, boolean success,
                       String respCode, String respMsg) {
        this.parent = parent;
        this.success = success;
        this.respCode = respCode;
        this.respMsg = respMsg;
    }

    @Override
    public void run() {
        if (success) {
            SdkManager.getInstance().notifyPayResult((String) null);
        } else if (StringDecoder2.decode("", "").equals(respCode)) {
            SdkManager.getInstance().notifyPayResult((String) null, false);
        } else {
            SdkManager.getInstance().notifyPayResult(null, respCode, respMsg);
        }
    }
}
