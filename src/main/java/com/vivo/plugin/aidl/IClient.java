/*
 * A method-less IInterface; its Stub attaches an object to the descriptor so that asInterface can
 * recover it from the binder it was passed as.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The client that registers with the game centre. */
public interface IClient extends IInterface {

    /** The local binder of this interface; the host lives in the same process, so no proxy is needed. */
    abstract class Stub extends Binder implements IClient {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder gives null; otherwise the result is the object attached under
            // DESCRIPTOR, or null when the binder carries none.
            return (IClient) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
