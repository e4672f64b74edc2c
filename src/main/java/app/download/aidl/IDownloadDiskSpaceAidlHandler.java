package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


/**
 * Binder form of the disk-space check (ProgressChecker on the local side).
 */
public interface IDownloadDiskSpaceAidlHandler extends IInterface {

    boolean hasEnoughSpace(long remaining, long avgSpeed, DiskSpaceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadDiskSpaceAidlHandler {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** A binder from this process is returned as is; any other is wrapped in a Proxy. */
        public static IDownloadDiskSpaceAidlHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadDiskSpaceAidlHandler) {
                return (IDownloadDiskSpaceAidlHandler) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case FIRST_CALL_TRANSACTION + 0: {
                    data.enforceInterface(DESCRIPTOR);
                    long remaining = data.readLong();
                    long avgSpeed = data.readLong();
                    DiskSpaceCallback callback = DiskSpaceCallback.DiskSpaceStub.asInterface(data.readStrongBinder());
                    boolean result = hasEnoughSpace(remaining, avgSpeed, callback);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloadDiskSpaceAidlHandler {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean hasEnoughSpace(long remaining, long avgSpeed, DiskSpaceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(remaining);
                    data.writeLong(avgSpeed);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
