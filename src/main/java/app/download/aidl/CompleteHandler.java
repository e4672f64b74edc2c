/*
 * Defines a two-method Binder interface for download completion, plus the code that carries it
 * between processes. DownloadCompleteStub.asInterface gives callers either the stub object itself,
 * when it lives in the same process, or a DownloadCompleteProxy. The proxy flattens each call into
 * a Parcel and sends it through the IBinder. On the receiving side, onTransact reads that Parcel
 * back in the same order and calls the concrete subclass's onComplete or interceptComplete. Both
 * sides must agree on the descriptor string, the transaction codes and the field order inside each
 * Parcel.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface CompleteHandler extends IInterface {

    void onComplete(DownloadInfo downloadInfo) throws RemoteException;

    boolean interceptComplete(DownloadInfo downloadInfo) throws RemoteException;

    abstract class DownloadCompleteStub extends Binder
            implements CompleteHandler {

        /**
         * Registering itself under the descriptor lets queryLocalInterface in asInterface find
         * this object, so callers in the same process skip marshalling entirely.
         */
        public DownloadCompleteStub() {
            this.attachInterface(this,
                    "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
        }

        /**
         * Returns whatever is stored in the proxy's static sDefaultImpl; proxies fall back to it
         * when the remote side does not handle a transaction.
         */
        public static CompleteHandler getDefaultImpl() {
            return DownloadCompleteProxy.sDefaultImpl;
        }

        /**
         * A null binder yields null; a binder whose local interface is already a CompleteHandler
         * is returned unchanged; anything else is wrapped in a new proxy.
         */
        public static CompleteHandler asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }
            IInterface query = obj.queryLocalInterface(
                    "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
            if (query != null && query instanceof CompleteHandler) {
                return (CompleteHandler) query;
            }
            return new DownloadCompleteProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(
                            "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    return true;
                }


                case TRANSACTION_onComplete: {
                    // Throws if the caller's interface token does not match, before any argument
                    // is read.
                    data.enforceInterface(
                            "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    DownloadInfo info;
                    // The proxy writes 1 before a present DownloadInfo and 0 for null, so a 0 here
                    // means the argument was null and no object bytes follow.
                    if ((data.readInt() != 0)) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    this.onComplete(info);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_interceptComplete: {
                    data.enforceInterface(
                            "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    DownloadInfo info;
                    if ((data.readInt() != 0)) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    boolean result = this.interceptComplete(info);
                    reply.writeNoException();
                    // The boolean crosses the process boundary as an int; the proxy treats any
                    // non-zero value as true.
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        @Override
        public IBinder asBinder() {
            return this;
        }


        private static class DownloadCompleteProxy implements CompleteHandler {

            /**
             * Shared by every proxy of this interface; when set, it receives calls the remote side
             * leaves unhandled.
             */
            public static CompleteHandler sDefaultImpl;

            private IBinder remote;


            DownloadCompleteProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onComplete(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes this a blocking two-way call that waits for the reply Parcel.
                    boolean _status = remote.transact(CompleteHandler.DownloadCompleteStub.TRANSACTION_onComplete, _data,
                            _reply, 0);
                    // transact returns false when the remote side did not handle the code; the
                    // call then goes to the default implementation if one is set, and the reply is
                    // never read.
                    if (!_status && CompleteHandler.DownloadCompleteStub.getDefaultImpl() != null) {
                        CompleteHandler.DownloadCompleteStub.getDefaultImpl().onComplete(downloadInfo);
                        return;
                    }
                    // Rethrows on this thread an exception that the remote side wrote into the
                    // reply instead of a normal result.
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

            @Override
            public boolean interceptComplete(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(DownloadCompleteStub.TRANSACTION_interceptComplete,
                            _data, _reply, 0);
                    if (!_status && DownloadCompleteStub.getDefaultImpl() != null) {
                        return DownloadCompleteStub.getDefaultImpl().interceptComplete(downloadInfo);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The proxy and stub must use the same numbers, so onComplete is FIRST_CALL_TRANSACTION
         * and interceptComplete the next code.
         */
        static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_interceptComplete = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
