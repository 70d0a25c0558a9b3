/*
 * Defines the callback that receives payment and recharge outcomes. Its Stub attaches itself under
 * a fixed descriptor, so a binder made in this process can be turned back into the interface.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Told the results of payments and recharges. */
public interface IPayAndRechargeCallBack extends IInterface {
    /**
     * The order, the success flag, the response code and message, and extra text all arrive in one
     * call.
     */
    void payResult(String order, boolean success, String respCode, String respMsg, String extra) throws RemoteException;

    void rechargeResult(String amount, boolean success, String respCode, String respMsg, String extra) throws RemoteException;

    /** The local binder of this interface; the host lives in the same process, so no proxy is needed. */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            // Attaching here is what lets asInterface find this object through queryLocalInterface
            // later.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface gives the attached object only for a binder made in this
            // process; a binder from another process yields null.
            return (IPayAndRechargeCallBack) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
