package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Binder form of a task's state listener; AidlWrappers converts it to and from DownloadStateListener.
 */
public interface DownloadListener extends IInterface {

    int getStatus() throws RemoteException;

    void onFailed(DownloadInfo info, BaseException exception) throws RemoteException;

    void onDownloadError(DownloadInfo info, BaseException exception) throws RemoteException;

    void onWarning(DownloadInfo info, BaseException exception) throws RemoteException;

    void onFinished(DownloadInfo info) throws RemoteException;

    void onSuccess(DownloadInfo info) throws RemoteException;

    void onProgressUpdate(DownloadInfo info) throws RemoteException;

    void onPause(DownloadInfo info) throws RemoteException;

    void onPrepare(DownloadInfo info) throws RemoteException;

    void onRetry(DownloadInfo info) throws RemoteException;

    void onWaiting(DownloadInfo info) throws RemoteException;

    void onStart(DownloadInfo info) throws RemoteException;

    void onCanceled(DownloadInfo info) throws RemoteException;

    abstract class Stub extends Binder implements DownloadListener {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadAidlListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** A binder from this process is returned as is; any other is wrapped in a Proxy. */
        public static DownloadListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadListener) {
                return (DownloadListener) local;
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
                    int result = getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 1: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    BaseException exception = data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null;
                    onFailed(info, exception);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 2: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    BaseException exception = data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null;
                    onDownloadError(info, exception);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 3: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    BaseException exception = data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null;
                    onWarning(info, exception);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 4: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onFinished(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 5: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onSuccess(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 6: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onProgressUpdate(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 7: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onPause(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 8: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onPrepare(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 9: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onRetry(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 10: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onWaiting(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 11: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onStart(info);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 12: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadInfo info = data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null;
                    onCanceled(info);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements DownloadListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException exception) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (exception != null) {
                        data.writeInt(1);
                        exception.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadError(DownloadInfo info, BaseException exception) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (exception != null) {
                        data.writeInt(1);
                        exception.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onWarning(DownloadInfo info, BaseException exception) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (exception != null) {
                        data.writeInt(1);
                        exception.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFinished(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgressUpdate(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPause(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPrepare(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRetry(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onWaiting(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStart(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCanceled(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
