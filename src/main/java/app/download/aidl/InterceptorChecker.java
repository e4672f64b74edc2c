/*
 * A Binder interface with one no-argument question, shouldIntercept, answered with a boolean. Stub
 * turns transaction code 1 into a call to the subclass's shouldIntercept and writes the answer as
 * an int. Proxy2 sends only the descriptor token, then reads the status and the int, treating any
 * nonzero value as true. asInterface chooses between a local implementation and a new Proxy2.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InterceptorChecker extends IInterface {

    boolean shouldIntercept() throws RemoteException;

    abstract class Stub extends Binder implements InterceptorChecker {
        public Stub() {
            attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
        }

        /**
         * Returns the static default that Proxy2 falls back on when transact returns false.
         */
        public static InterceptorChecker getDefaultImpl() {
            return Stub.Proxy2.defaultImpl;
        }

        public static InterceptorChecker asInterface(IBinder binder) {
            if (binder == null)
                return null;
            // A non-null local result is used directly, so no Parcel work happens when caller and
            // implementation share a process.
            IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
            if (iInterface != null && iInterface instanceof InterceptorChecker)
                return (InterceptorChecker)iInterface;
            return new Stub.Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is shouldIntercept and 1598968902 is the interface query, answered with the
            // descriptor. Any other code goes to the Binder superclass.
            if (code != 1) {
                if (code != 1598968902)
                    return super.onTransact(code, data, reply, flags);
                reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                return true;
            }
            // The request holds only the token, so nothing else is read before the call.
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
            boolean intercept = shouldIntercept();
            reply.writeNoException();
            reply.writeInt(intercept ? 1 : 0);
            return true;
        }

        private static class Proxy2 implements InterceptorChecker {
            public static InterceptorChecker defaultImpl;

            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public boolean shouldIntercept() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                    // A false from transact with a default set skips the reply entirely and asks
                    // the default instead.
                    boolean transacted = this.remote.transact(1, parcel1, parcel2, 0);
                    if (!transacted && InterceptorChecker.Stub.getDefaultImpl() != null)
                        return InterceptorChecker.Stub.getDefaultImpl().shouldIntercept();
                    parcel2.readException();
                    // For example, 1 gives true, 0 gives false, and any other nonzero value also
                    // gives true.
                    return parcel2.readInt() != 0;
                } finally {
                    // The Parcels are recycled on every path, including the forwarded call.
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
