/*
 * Carries a single call that maps a package name and a path to a Uri between processes.
 * asInterface returns the local stub or a FileProviderProxy. The proxy writes the two strings
 * after the interface token. The stub reads them in the same order, calls getFileUri, and writes
 * the Uri back behind a 1 or 0 presence flag. A null Uri from the implementation therefore arrives
 * as null at the caller.
 */
package app.download.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface FileProviderAidl extends IInterface {

    Uri getFileUri(String packageName, String path) throws RemoteException;

    abstract class FileProviderStub extends Binder
            implements FileProviderAidl {

        /**
         * Attaching under the descriptor lets asInterface find this object for callers in the same
         * process.
         */
        public FileProviderStub() {
            this.attachInterface(this,
                    "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
        }

        public static FileProviderAidl getDefaultImpl() {
            return FileProviderProxy.sDefaultImpl;
        }

        /**
         * Null gives null; a local FileProviderAidl is returned unchanged; anything else is
         * wrapped in a new proxy.
         */
        public static FileProviderAidl asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }
            IInterface query = obj.queryLocalInterface(
                    "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
            if (query != null && query instanceof FileProviderAidl) {
                return (FileProviderAidl) query;
            }
            return new FileProviderProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(
                            "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                    return true;
                }

                case TRANSACTION_getFileUri: {
                    // Throws before reading arguments if the interface token in the request does
                    // not match.
                    data.enforceInterface(
                            "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                    // Strings must be read in the order the proxy wrote them, packageName first.
                    String packageName = data.readString();
                    String path = data.readString();
                    Uri result = this.getFileUri(packageName, path);
                    reply.writeNoException();
                    if ((result != null)) {
                        reply.writeInt(1);
                        // The flag marks the Uri as a return value being written into a reply.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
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


        private static class FileProviderProxy implements FileProviderAidl {

            public static FileProviderAidl sDefaultImpl;

            private IBinder remote;


            FileProviderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Uri getFileUri(String packageName, String path)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Uri _result;
                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                    _data.writeString(packageName);
                    _data.writeString(path);
                    boolean _status = remote.transact(FileProviderStub.TRANSACTION_getFileUri, _data, _reply, 0);
                    // If the remote side reports the code as unhandled and a default
                    // implementation is set, the call is answered there and the reply is never
                    // read.
                    if (!_status && FileProviderStub.getDefaultImpl() != null) {
                        return FileProviderStub.getDefaultImpl().getFileUri(packageName, path);
                    }
                    _reply.readException();
                    // 1 means a Uri follows in the reply; 0 means the implementation returned
                    // null.
                    if ((_reply.readInt() != 0)) {
                        _result = Uri.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Pooled Parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        /**
         * Only one call exists, so it takes the first user transaction code; the stub and proxy
         * both refer to this constant.
         */
        static final int TRANSACTION_getFileUri = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
