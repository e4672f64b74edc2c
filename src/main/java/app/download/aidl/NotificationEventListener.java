/*
 * Carries three calls between processes: an event made of a type, a DownloadInfo and two strings;
 * a boolean query; and a request for a channel name string. asInterface gives the local stub or a
 * NotificationEventProxy. Each proxy method writes the interface token and its arguments into a
 * Parcel, sends it under its own transaction code, then reads back an exception marker followed by
 * any result. The stub's onTransact mirrors this: it reads arguments in the same order, calls the
 * subclass, and writes writeNoException followed by the result. Field order and codes must match
 * on both sides.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface NotificationEventListener extends IInterface {
    /**
     * Argument order on the wire is eventType, then a presence flag and the DownloadInfo, then
     * title and desc.
     */
    void onNotificationEvent(
            int eventType, DownloadInfo downloadInfo, String title, String desc)
            throws RemoteException;

    /**
     * Both the argument and the result cross the process boundary as ints, 1 for true and 0 for
     * false.
     */
    boolean isEnabled(boolean willShowNotification) throws RemoteException;

    /**
     * The returned string may be null; Parcel string writes and reads preserve a null.
     */
    String getChannelName() throws RemoteException;

    abstract class NotificationEventStub extends Binder
            implements NotificationEventListener {

        /**
         * Attaching under the descriptor is what allows asInterface to return this object directly
         * inside its own process.
         */
        public NotificationEventStub() {
            this.attachInterface(this,
                    "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
        }

        public static NotificationEventListener getDefaultImpl() {
            return NotificationEventProxy.sDefaultImpl;
        }

        /**
         * Null gives null; an in-process NotificationEventListener is returned as is; any other
         * binder gets a new proxy.
         */
        public static NotificationEventListener asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }
            IInterface query = obj.queryLocalInterface(
                    "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
            if (query != null && query instanceof NotificationEventListener) {
                return (NotificationEventListener) query;
            }
            return new NotificationEventProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(
                            "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    return true;
                }

                case TRANSACTION_onNotificationEvent: {
                    // Throws if the caller's interface token differs, before any argument is
                    // consumed.
                    data.enforceInterface(
                            "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    int eventType = data.readInt();
                    DownloadInfo downloadInfo;
                    // A 0 flag stands for a null DownloadInfo and means no object bytes follow, so
                    // title is read next.
                    if ((0 != data.readInt())) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    String title = data.readString();
                    String desc = data.readString();
                    this.onNotificationEvent(eventType, downloadInfo, title, desc);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isEnabled: {
                    data.enforceInterface(
                            "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    // Any non-zero int is taken as true; for example, the proxy's 1 gives true.
                    boolean willShowNotification = (0 != data.readInt());
                    boolean enabled = this.isEnabled(willShowNotification);
                    reply.writeNoException();
                    reply.writeInt(((enabled) ? (1) : (0)));
                    return true;
                }

                case TRANSACTION_getChannelName: {
                    data.enforceInterface(
                            "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    String result = this.getChannelName();
                    reply.writeNoException();
                    // Written after the exception marker, matching the proxy's readException
                    // followed by readString.
                    reply.writeString(result);
                    return true;
                }

            }
            // Unmatched codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        private static class NotificationEventProxy implements NotificationEventListener {

            /**
             * Static and shared by every proxy; when set, it takes over calls whose transaction
             * the remote side leaves unhandled.
             */
            public static NotificationEventListener sDefaultImpl;

            private IBinder remote;


            NotificationEventProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isEnabled(boolean willShowNotification) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    _data.writeInt(((willShowNotification) ? (1) : (0)));
                    // Flag 0 makes this a blocking call that returns only after the reply is
                    // filled.
                    boolean _status = remote.transact(NotificationEventStub.TRANSACTION_isEnabled, _data, _reply, 0);
                    // On an unhandled transaction, the default implementation, if present,
                    // supplies the answer and the reply Parcel is left unread.
                    if (!_status && NotificationEventStub.getDefaultImpl() != null) {
                        return NotificationEventStub.getDefaultImpl().isEnabled(willShowNotification);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both pooled Parcels are recycled on every path, including an early return or
                    // an exception.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onNotificationEvent(
                    int eventType, DownloadInfo downloadInfo, String title, String desc)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    _data.writeInt(eventType);
                    // Writes 1 then the object for a present DownloadInfo, or a lone 0 for null,
                    // which the stub checks before reading.
                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // title and desc must follow the DownloadInfo in this order because the stub
                    // reads them positionally.
                    _data.writeString(title);
                    _data.writeString(desc);
                    boolean _status = remote.transact(NotificationEventStub.TRANSACTION_onNotificationEvent, _data,
                            _reply, 0);
                    if (!_status && NotificationEventStub.getDefaultImpl() != null) {
                        NotificationEventStub.getDefaultImpl()
                                .onNotificationEvent(eventType, downloadInfo, title, desc);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getChannelName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    boolean _status = remote.transact(NotificationEventStub.TRANSACTION_getChannelName, _data, _reply,
                            0);
                    if (!_status && NotificationEventStub.getDefaultImpl() != null) {
                        return NotificationEventStub.getDefaultImpl().getChannelName();
                    }
                    _reply.readException();
                    // Reads the string the stub wrote after its exception marker; a null from the
                    // implementation comes back as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one: onNotificationEvent, then
         * isEnabled, then getChannelName; stub and proxy share these constants.
         */
        static final int TRANSACTION_onNotificationEvent = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getChannelName = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
