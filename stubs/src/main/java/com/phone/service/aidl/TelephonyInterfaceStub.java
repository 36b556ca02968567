/*
 * Stand-in for the AIDL stub of the hidden telephony service interface (TelephonyInterface).
 * asInterface wraps a binder as the generated code does: null stays null, a local implementation
 * is returned as is, any other binder gets a proxy that sends the call as a binder transaction.
 */
package com.phone.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TelephonyInterfaceStub extends Binder implements TelephonyInterface {

    static final String DESCRIPTOR = "com.phone.service.aidl.TelephonyInterface";
    static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION;

    public TelephonyInterfaceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static TelephonyInterface asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof TelephonyInterface) {
            return (TelephonyInterface) local;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_endCall) {
            data.enforceInterface(DESCRIPTOR);
            boolean result = endCall();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements TelephonyInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean endCall() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // A binder that does not know the call leaves it unhandled: nothing was ended.
                if (!remote.transact(TRANSACTION_endCall, data, reply, 0)) {
                    return false;
                }
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
