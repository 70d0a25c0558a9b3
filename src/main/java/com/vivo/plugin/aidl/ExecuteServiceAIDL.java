/*
 * An IInterface with four calls: registering callbacks and a client by package name, registering a
 * process-death token, and running a command with JSON parameters. Stub attaches an object to the
 * interface descriptor so that asInterface can find it again through queryLocalInterface.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The game centre's service, which the game's client binds to. */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
                          ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String packageName, String appKey, int clientCode, int sdkVersion)
            throws RemoteException;

    /** The token's death tells the game centre that the game's process has ended. */
    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void execute(String packageName, String command, String paramsJson) throws RemoteException;

    /** The local binder of this interface; the host lives in the same process, so no proxy is needed. */
    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            // attachInterface records this object under DESCRIPTOR, which is what lets
            // queryLocalInterface return it later.
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder gives null; otherwise the result is the object attached under
            // DESCRIPTOR in this process, and queryLocalInterface gives null for a binder with no
            // such object.
            return (ExecuteServiceAIDL) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
