package com.obtatec.encryptspace.restore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the encryption-space app (com.obtatec.encryptspace) for its backup and restore of
 * the private app list: the client's copy of the peer's AIDL interface.
 */
public interface IEncryptCallback extends IInterface {

    void onBackuped(boolean isBackuped, String backupfilePath) throws RemoteException;

    void onRestored(boolean isRestored, String restorefilePath) throws RemoteException;

    public static abstract class Stub extends Binder implements IEncryptCallback {
        private static final String DESCRIPTOR = "com.obtatec.encryptspace.restore.IEncryptCallback";

        static final int TRANSACTION_onBackuped = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRestored = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IEncryptCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IEncryptCallback) {
                return (IEncryptCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onBackuped: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean done = data.readInt() != 0;
                    String path = data.readString();
                    onBackuped(done, path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRestored: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean done = data.readInt() != 0;
                    String path = data.readString();
                    onRestored(done, path);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEncryptCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onBackuped(boolean isBackuped, String backupfilePath) throws RemoteException {
                call(TRANSACTION_onBackuped, isBackuped, backupfilePath);
            }

            @Override
            public void onRestored(boolean isRestored, String restorefilePath) throws RemoteException {
                call(TRANSACTION_onRestored, isRestored, restorefilePath);
            }

            private void call(int code, boolean done, String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(done ? 1 : 0);
                    data.writeString(path);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
