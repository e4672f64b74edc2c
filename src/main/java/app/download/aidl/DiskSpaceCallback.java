/*
 * Defines a single notification, onSpaceChecked, with no arguments or result, and carries it
 * across processes. asInterface hands out either the local stub or a DiskSpaceProxy. The proxy
 * sends only the interface token, and the stub's onTransact verifies that token before calling the
 * subclass's onSpaceChecked. The proxy still waits for a reply so that an exception raised on the
 * remote side reaches the caller.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DiskSpaceCallback extends IInterface {

    void onSpaceChecked() throws RemoteException;

    abstract class DiskSpaceStub extends Binder
            implements DiskSpaceCallback {

        /**
         * Attaching under the descriptor is what lets asInterface return this same object to
         * callers inside this process.
         */
        public DiskSpaceStub() {
            this.attachInterface(this,
                    "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
        }

        public static DiskSpaceCallback getDefaultImpl() {
            return DiskSpaceProxy.sDefaultImpl;
        }

        /**
         * Null gives null; a local DiskSpaceCallback is returned as is; any other binder is
         * wrapped in a new proxy.
         */
        public static DiskSpaceCallback asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }
            IInterface query = obj.queryLocalInterface(
                    "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
            if (query != null && query instanceof DiskSpaceCallback) {
                return (DiskSpaceCallback) query;
            }
            return new DiskSpaceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries are answered without an interface-token check.
            if (code
                    == INTERFACE_TRANSACTION) {
                reply.writeString(
                        "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                return true;
            }
            if (code
                    == TRANSACTION_onSpaceChecked) {
                data.enforceInterface(
                        "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                this.onSpaceChecked();
                reply.writeNoException();
                return true;
            }
            // Codes other than the two handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        private static class DiskSpaceProxy implements DiskSpaceCallback {

            public static DiskSpaceCallback sDefaultImpl;

            private IBinder remote;


            DiskSpaceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onSpaceChecked() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                    boolean _status = remote.transact(DiskSpaceStub.TRANSACTION_onSpaceChecked, _data, _reply, 0);
                    // When the remote side does not handle the code and a default implementation
                    // is set, the call goes there instead and the reply is skipped.
                    if (!_status && DiskSpaceStub.getDefaultImpl() != null) {
                        DiskSpaceStub.getDefaultImpl().onSpaceChecked();
                        return;
                    }
                    // Rethrows an exception that was written into the reply instead of a normal
                    // result.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        static final int TRANSACTION_onSpaceChecked = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
