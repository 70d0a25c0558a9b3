package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.account.LoginState;
import com.vivo.sdkplugin.account.PluginManager;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;

class RemoteServiceConnection implements ServiceConnection {
    final RemoteServiceClient client;

    RemoteServiceConnection(RemoteServiceClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.service = ExecuteServiceAIDL.Stub.asInterface(service);
        boolean success = true;
        try {
            if (client.sdkVersion < 600) {
                client.service.registerCallBack(client.context.getPackageName(), client.accountCallback,
                        client.payCallback, client.context.getResources().getConfiguration().orientation,
                        client.singlePayCallback);
            } else {
                client.service.registerClient(client.client, client.context.getPackageName(),
                        client.appKey, client.clientCode, 1540);
                client.service.registerProcessDeath(new Binder(), client.context.getPackageName());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            success = false;
        }

        LogUtil.d(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", "") + success + StringDecoder2.decode("", "") + client.reconnecting);

        if (!client.reconnecting) {
            if (success) {
                client.listener.onStateChanged(0);
            } else {
                client.listener.onStateChanged(4);
            }

        } else {
            CommandClient.getInstance().sendCommandToServer(client.context.getPackageName(), new ClientReconnectRemoteCommand());
            LoginState state = PluginManager.getInstance().getLoginState(client.context.getPackageName());
            if (state != null) {
                LogUtil.i(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", "") + state.getUserId());
                RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                command.setCommandPrams(state);

                if (state.hasParent()) {
                    LoginState parent = PluginManager.getInstance().findLoginState(state.getParentId());
                    if (parent != null) {
                        LogUtil.i(StringDecoder2.decode("", ""),
                                StringDecoder2.decode("", "") + parent.getUserId());
                        command.addParentParam(parent);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(client.context.getPackageName(), command);
            }

            if (client.pendingCommand != null) {
                CommandClient.getInstance().sendCommandToServer(client.context.getPackageName(), client.pendingCommand);
                client.pendingCommand = null;
            }
        }
        client.reconnecting = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.d(StringDecoder2.decode("", ""),
                StringDecoder2.decode("", "") + name);
        client.service = null;
        client.reconnecting = true;
        SdkManager.getInstance().onServiceLost();
    }
}
