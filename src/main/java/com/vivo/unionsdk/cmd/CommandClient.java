/*
 * Routes a command to the game centre. It follows the SdkManager controller to its host, and it
 * acts only when that host is a RemoteServiceClient. With a bound service the command goes out at
 * once as a name plus JSON parameters. Without one, the client takes the command. Commands are
 * dropped with a warning when there is no such host.
 */
package com.vivo.unionsdk.cmd;

import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.connection.BaseClient;
import com.vivo.unionsdk.connection.PluginController;
import com.vivo.unionsdk.connection.RemoteServiceClient;

import org.json.JSONObject;

/** Sends commands to the game centre through the current host. */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static CommandClient instance;

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    /** Through a bound service at once; with the service lost, queued on the client, which binds again. */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        PluginController controller = SdkManager.getInstance().getController();
        BaseClient host = controller == null ? null : controller.getHost();
        // A missing controller, a null host and the in-process host all fail this check, so the
        // command is logged and dropped.
        if (!(host instanceof RemoteServiceClient)) {
            LogUtil.w(TAG, "no game centre for " + command);
            return;
        }
        RemoteServiceClient client = (RemoteServiceClient) host;
        ExecuteServiceAIDL service = client.getService();
        if (service == null) {
            client.sendCommand(command);
            return;
        }
        try {
            // The parameters travel as a JSON object string, for example {"channel":"x"}, next to
            // the command name.
            service.execute(packageName, command.getName(), new JSONObject(command.getParams()).toString());
        } catch (RemoteException e) {
            // A remote failure is only logged; the command is not retried or queued.
            LogUtil.e(TAG, "command failed " + command + " " + e);
        }
    }
}
