/*
 * A marker IInterface with no methods of its own; its Stub attaches an object to the descriptor so
 * that asInterface can recover it from its binder.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The account callback of a legacy client. */
public interface IAccountCallBack extends IInterface {

    /** The local binder of this interface; the host lives in the same process, so no proxy is needed. */
    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder gives null; otherwise the result is the object attached under
            // DESCRIPTOR, or null when the binder carries none.
            return (IAccountCallBack) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
