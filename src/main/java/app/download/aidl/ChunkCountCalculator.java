/*
 * Carries one remote call across a Binder: a long length goes in and an int count comes back. The
 * serving side subclasses Stub, which unpacks incoming transactions into calculateChunkCount.
 * asInterface gives a caller either the local Stub itself or a Proxy2, which writes the length
 * into a Parcel, sends transaction code 1 and reads the int back. Both sides must write and read
 * the descriptor token and the single long in the same order.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ChunkCountCalculator extends IInterface {

    int calculateChunkCount(long length) throws RemoteException;

    abstract class Stub extends Binder implements ChunkCountCalculator {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object directly when caller and callee share a process, so no parceling is done.
            attachInterface(this, "com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
        }

        public static ChunkCountCalculator getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * Returns null for a null binder. Otherwise it prefers a same-process implementation and
         * falls back to wrapping the binder in a new Proxy2.
         */
        public static ChunkCountCalculator asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
            if (iInterface != null && iInterface instanceof ChunkCountCalculator)
                return (ChunkCountCalculator)iInterface;
            return new Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is calculateChunkCount. 1598968902 is the Binder interface query, answered
            // with the descriptor alone. Any other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 1598968902)
                    return super.onTransact(code, data, reply, flags);
                reply.writeString("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                return true;
            }
            // enforceInterface rejects a Parcel whose leading token does not match this
            // descriptor, so data meant for another interface is never read as a long.
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
            // The int parameter code is reused here to hold the result.
            code = calculateChunkCount(data.readLong());
            // The status header must come before the result, because Proxy2 calls readException
            // before readInt.
            reply.writeNoException();
            reply.writeInt(code);
            return true;
        }

        private static class Proxy2 implements ChunkCountCalculator {
            /**
             * A static field shared by every proxy, consulted only when transact returns false.
             */
            public static ChunkCountCalculator defaultImpl;

            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public int calculateChunkCount(long length) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    parcel1.writeLong(length);
                    boolean transacted = this.remote.transact(1, parcel1, parcel2, 0);
                    // transact returns false when the remote side did not handle code 1. In that
                    // case, if a default implementation is set, the same length is answered
                    // through it and the reply is not read.
                    if (!transacted && ChunkCountCalculator.Stub.getDefaultImpl() != null)
                        return ChunkCountCalculator.Stub.getDefaultImpl().calculateChunkCount(length);
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    // Both Parcels come from the pool through obtain and are returned in finally,
                    // including when readException throws.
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
