package com.vivo.plugin.host;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the game-centre app's service that the game-service SDK binds to (the game centre is a host program
 * and is not rebuilt here). It keeps what each package registers and the commands it receives, for a run or a test
 * to read. It never reports a payment by itself: only a caller of a held callback does.
 */
public class GameCenterService extends ExecuteServiceAIDL.Stub {

    /** What one package registered. */
    public static class Registration {
        public IClient client;
        public String appKey;
        public int clientCode;
        public int sdkVersion;
        public IBinder deathToken;
        public IAccountCallBack account;
        public IPayAndRechargeCallBack pay;
        public ISinglePayCallBack singlePay;
        public int orientation;
        public int times;
    }

    public final HashMap<String, Registration> registrations = new HashMap<>();
    /** Each command as {package, command, params}, in the order received. */
    public final ArrayList<String[]> commands = new ArrayList<>();

    private Registration registrationOf(String packageName) {
        Registration registration = registrations.get(packageName);
        if (registration == null) {
            registration = new Registration();
            registrations.put(packageName, registration);
        }
        return registration;
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                                 int orientation, ISinglePayCallBack singlePay)
            throws RemoteException {
        Registration registration = registrationOf(packageName);
        registration.account = account;
        registration.pay = pay;
        registration.orientation = orientation;
        registration.singlePay = singlePay;
        registration.times++;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appKey, int clientCode, int sdkVersion)
            throws RemoteException {
        Registration registration = registrationOf(packageName);
        registration.client = client;
        registration.appKey = appKey;
        registration.clientCode = clientCode;
        registration.sdkVersion = sdkVersion;
        registration.times++;
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
        registrationOf(packageName).deathToken = token;
    }

    @Override
    public void execute(String packageName, String command, String paramsJson) throws RemoteException {
        commands.add(new String[] {packageName, command, paramsJson});
    }
}
