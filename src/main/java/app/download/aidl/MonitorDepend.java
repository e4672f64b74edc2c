/*
 * A Binder interface with three calls about a monitor: a String getter, an int array getter and a
 * String setter. Each method has a fixed transaction code: 1 sets the tag, 2 gets the tag and 3
 * gets the codes. Stub.onTransact and each Proxy2 method must use the same code and the same
 * Parcel order: the descriptor token first, then arguments, and on return the exception status
 * before any result. When transact reports a call as unhandled, Proxy2 forwards it to a static
 * default implementation if one is set.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MonitorDepend extends IInterface {

    String getMonitorTag() throws RemoteException;

    int[] getMonitorCodes() throws RemoteException;

    void setMonitorTag(String tag) throws RemoteException;

    abstract class Stub extends Binder implements MonitorDepend {
        public Stub() {
            attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
        }

        /**
         * Returns the static default shared by every Proxy2, which is null until something assigns
         * it.
         */
        public static MonitorDepend getDefaultImpl() {
            return MonitorDepend.Stub.Proxy2.defaultImpl;
        }

        /**
         * Returns null for a null binder and the local object for a same-process binder. Any other
         * binder gets a new Proxy2.
         */
        public static MonitorDepend asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
            if (iInterface != null && iInterface instanceof MonitorDepend)
                return (MonitorDepend)iInterface;
            return new MonitorDepend.Stub.Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks route code 1 to the setter at the bottom, 2 to getMonitorTag and 3
            // to getMonitorCodes. 1598968902, the interface query, gets a reply holding only the
            // descriptor.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 1598968902)
                            return super.onTransact(code, data, reply, flags);
                        reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                        return true;
                    }
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    int[] codes = getMonitorCodes();
                    reply.writeNoException();
                    // writeIntArray records the length before the elements and writes a null array
                    // as length -1, so createIntArray on the proxy side returns null for it.
                    reply.writeIntArray(codes);
                    return true;
                }
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                String tag = getMonitorTag();
                reply.writeNoException();
                // writeString and readString carry a null tag through as null.
                reply.writeString(tag);
                return true;
            }
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
            // The setter returns nothing, so the reply holds only the status.
            setMonitorTag(data.readString());
            reply.writeNoException();
            return true;
        }

        private static class Proxy2 implements MonitorDepend {
            /**
             * A static field shared by every proxy, consulted only when transact returns false.
             */
            public static MonitorDepend defaultImpl;

            private IBinder remote;

            Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public String getMonitorTag() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    // Code 2 here must match the getMonitorTag branch in onTransact. Swapping it
                    // with 3 would make this side read a string where an int array was written.
                    boolean transacted = this.remote.transact(2, parcel1, parcel2, 0);
                    if (!transacted && MonitorDepend.Stub.getDefaultImpl() != null)
                        return MonitorDepend.Stub.getDefaultImpl().getMonitorTag();
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public int[] getMonitorCodes() throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    boolean transacted = this.remote.transact(3, parcel1, parcel2, 0);
                    if (!transacted && MonitorDepend.Stub.getDefaultImpl() != null)
                        return MonitorDepend.Stub.getDefaultImpl().getMonitorCodes();
                    parcel2.readException();
                    // createIntArray allocates a new array from the length prefix the Stub wrote.
                    return parcel2.createIntArray();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public void setMonitorTag(String tag) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    parcel1.writeString(tag);
                    // Code 1 routes to the setter branch, which reads exactly one string after the
                    // token.
                    boolean transacted = this.remote.transact(1, parcel1, parcel2, 0);
                    // When the default handles the call, the method returns without reading a
                    // reply status.
                    if (!transacted && MonitorDepend.Stub.getDefaultImpl() != null) {
                        MonitorDepend.Stub.getDefaultImpl().setMonitorTag(tag);
                        return;
                    }
                    parcel2.readException();
                } finally {
                    // Both Parcels are recycled even if readException rethrows a remote exception.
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
