package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SystemInfo;
import com.vivo.unionsdk.cmd.BaseCommand;

public class RemoteServiceClient extends BaseClient {
    ExecuteServiceAIDL service;
    int sdkVersion = 0;
    boolean reconnecting = false;
    BaseCommand pendingCommand = null;
    private ServiceConnection connection = new RemoteServiceConnection(this);

    IClient client = new ClientStub(this);
    IAccountCallBack accountCallback = new AccountCallback(this);
    IPayAndRechargeCallBack payCallback = new PayCallback(this);
    ISinglePayCallBack singlePayCallback = new SinglePayCallback(this);
    Handler handler;

    public RemoteServiceClient(Context context, String appKey, int clientCode,
                               int sdkVersion, ClientListener listener) {
        super(context, appKey, clientCode, listener);
        this.sdkVersion = sdkVersion;
        handler = new Handler(context.getMainLooper());
    }

    public boolean isLegacyVersion() {
        return sdkVersion < 600;
    }

    @Override
    public void connect() {
        LogUtil.setLevel(LogUtil.Level.DEBUG);

        if (!SystemInfo.isSupported()) {
            startPayActivity();
        }

        handler.postDelayed(new BindRetryTask(this), 100L);
    }

    private void startPayActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "")));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", ""));
        }
    }

    public boolean isVersionBelow620() {
        return sdkVersion < 620;
    }

    public int getVersion() {
        return sdkVersion;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    public void registerClientWithCode(int clientCode) {
        try {
            this.clientCode = clientCode;
            service.registerClient(client, context.getPackageName(), appKey,
                    this.clientCode, 1540);
        } catch (Exception e) {
            LogUtil.e(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "") + e);
        }
    }

    final boolean bindRemoteService() {
        Intent intent = new Intent(StringDecoder2.decode("", ""));
        intent.setPackage(StringDecoder2.decode("", ""));
        ComponentName componentName = new ComponentName(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", ""));
        intent.setComponent(componentName);
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void sendCommand(BaseCommand command) {
        LogUtil.d(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", "") + command);
        pendingCommand = command;
        if (!SystemInfo.isSupported()) {
            startPayActivity();
        }
        bindRemoteService();
    }
}
