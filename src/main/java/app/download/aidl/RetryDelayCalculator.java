/*
 * A Binder interface for one remote computation: two ints go in and a long comes out. Stub reads
 * the ints in the order retryCount then totalCount, and writes the long after the exception
 * status. Proxy2 writes them in that same order under transaction code 1. asInterface returns the
 * local Stub when the binder lives in the same process, and otherwise a new Proxy2.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RetryDelayCalculator extends IInterface {

    long calculateDelay(int retryCount, int totalCount) throws RemoteException;

    abstract class Stub extends Binder implements RetryDelayCalculator {
        public Stub() {
            attachInterface(this, "com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
        }

        /**
         * Returns the static default that Proxy2 uses when transact returns false.
         */
        public static RetryDelayCalculator getDefaultImpl() {
            return Stub.Proxy2.defaultImpl;
        }

        /**
         * A null binder gives null. Any binder that is not a local implementation of this
         * interface is wrapped in a new Proxy2.
         */
        public static RetryDelayCalculator asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
            if (iInterface != null && iInterface instanceof RetryDelayCalculator)
                return (RetryDelayCalculator)iInterface;
            return new Stub.Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is calculateDelay and 1598968902 is the interface query, answered with the
            // descriptor. Any other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 1598968902)
                    return super.onTransact(code, data, reply, flags);
                reply.writeString("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
                return true;
            }
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
            // Java evaluates arguments left to right, so the first readInt fills retryCount and
            // the second fills totalCount, matching the write order in Proxy2. For example,
            // calculateDelay(2, 5) writes 2 then 5 and is read back as 2 then 5.
            long delay = calculateDelay(data.readInt(), data.readInt());
            reply.writeNoException();
            // Written as a long after the status, which matches readException followed by readLong
            // in Proxy2.
            reply.writeLong(delay);
            return true;
        }

        private static class Proxy2 implements RetryDelayCalculator {
            /**
             * A static field shared by every proxy, consulted only when transact returns false.
             */
            public static RetryDelayCalculator defaultImpl;

            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public long calculateDelay(int retryCount, int totalCount) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
                    parcel1.writeInt(retryCount);
                    parcel1.writeInt(totalCount);
                    boolean transacted = this.remote.transact(1, parcel1, parcel2, 0);
                    // When the remote side does not handle code 1 and a default exists, the same
                    // two ints go to the default and the reply Parcel is never read.
                    if (!transacted && RetryDelayCalculator.Stub.getDefaultImpl() != null)
                        return RetryDelayCalculator.Stub.getDefaultImpl().calculateDelay(retryCount, totalCount);
                    parcel2.readException();
                    return parcel2.readLong();
                } finally {
                    // Both pooled Parcels are returned on every path, including a thrown
                    // RemoteException.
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
