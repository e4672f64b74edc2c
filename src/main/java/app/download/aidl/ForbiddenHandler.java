/*
 * A Binder interface with one call, checkForbidden, which takes a ForbiddenCallback and returns a
 * boolean. The callback crosses as a strong binder reference: Proxy2 writes callback.asBinder(),
 * and Stub.onTransact rebuilds it with ForbiddenCallback.Stub.asInterface. This lets the serving
 * side later call onResult or isPending back in the caller's process. Transaction code 1 carries
 * the call, and the reply holds the exception status followed by an int, where nonzero means true.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ForbiddenHandler extends IInterface {

    boolean checkForbidden(ForbiddenCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements ForbiddenHandler {

        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
        }

        public static ForbiddenHandler getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * A same-process implementation is returned as is; otherwise the binder is wrapped in a
         * new Proxy2 that parcels every call.
         */
        public static ForbiddenHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder
                        .queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                if (iInterface != null && iInterface instanceof ForbiddenHandler) {
                    return (ForbiddenHandler) iInterface;
                } else {
                    return new Stub.Proxy2(binder);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is checkForbidden and 1598968902 is the interface query. Every other code is
            // left to Binder's default handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                    return true;
                }
            } else {
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                // A null binder read here becomes a null callback, because asInterface returns
                // null for null. A binder from this process comes back as the sender's own object,
                // and any other binder comes back as a ForbiddenCallback proxy.
                boolean forbidden = this.checkForbidden(ForbiddenCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // The boolean is sent as 1 or 0, which Proxy2 reads back as nonzero versus zero.
                reply.writeInt(forbidden ? 1 : 0);
                return true;
            }
        }

        private static class Proxy2 implements ForbiddenHandler {

            /**
             * A static default shared by every proxy, consulted only when transact returns false.
             */
            public static ForbiddenHandler defaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean checkForbidden(ForbiddenCallback callback) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    boolean result;
                    boolean forbidden;

                    parcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                    // A null callback is sent as a null binder, so asBinder is never called on
                    // null.
                    IBinder binder = callback != null ? callback.asBinder() : null;

                    parcel1.writeStrongBinder(binder);
                    result = this.remote.transact(1, parcel1, parcel2, 0);
                    // The reply is read when transact succeeded, or when no default is set.
                    // Otherwise the default receives the original callback object, not its binder.
                    if (result || Stub.getDefaultImpl() == null) {
                        parcel2.readException();
                        forbidden = false;
                        // For example, a reply int of 1 gives true and 0 gives false.
                        if (parcel2.readInt() != 0) {
                            forbidden = true;
                        }

                        return forbidden;
                    }
                    forbidden = Stub.getDefaultImpl().checkForbidden(callback);

                    return forbidden;
                } finally {
                    // Both pooled Parcels are released even when readException throws.
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
