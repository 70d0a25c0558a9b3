package com.vivo.unionsdk.connection;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.LogUtil;

class BindRetryTask implements Runnable {
    final RemoteServiceClient client;

    BindRetryTask(RemoteServiceClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        boolean success = client.bindRemoteService();
        LogUtil.d(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", "") + client.sdkVersion + StringDecoder2.decode("", "") + success);

        if (!success && client.listener != null) {
            client.listener.onStateChanged(3);
        }
    }
}
