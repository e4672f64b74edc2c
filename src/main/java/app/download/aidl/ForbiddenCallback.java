/*
 * A two-method Binder interface: one call delivers a list of strings, the other asks a yes/no
 * question. Stub dispatches incoming transaction code 1 to onResult and code 2 to isPending on the
 * subclass. Proxy2 makes the matching calls from another process, writing the descriptor token
 * first and reading the exception status before any result. A boolean travels as an int, 1 for
 * true and 0 for false. ForbiddenHandler passes instances of this interface as a binder argument.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ForbiddenCallback extends IInterface {

  void onResult(List<String> strings) throws RemoteException;

  boolean isPending() throws RemoteException;

  abstract class Stub extends Binder implements ForbiddenCallback {

    public Stub() {
      this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
    }

    public static ForbiddenCallback getDefaultImpl() {
      return Proxy2.sDefaultImpl;
    }

    /**
     * Returns null for a null binder, the local implementation when the binder lives in this
     * process, and otherwise a new Proxy2 around it.
     */
    public static ForbiddenCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
        return (iInterface != null && iInterface instanceof ForbiddenCallback)
            ? (ForbiddenCallback) iInterface : new Proxy2(binder);
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // In the nested checks, code 1 falls through to the onResult branch at the bottom and code 2
      // to isPending. 1598968902, the interface query, gets only the descriptor.
      if (code != 1) {
        if (code != 2) {
          if (code != 1598968902) {
            return super.onTransact(code, data, reply, flags);
          }
          reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          return true;
        }
        data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
        boolean pending = this.isPending();
        reply.writeNoException();
        // Proxy2.isPending treats any nonzero int as true.
        reply.writeInt(pending ? 1 : 0);
        return true;
      }
      data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
      // createStringArrayList rebuilds the list written by writeStringList in Proxy2.onResult; a
      // null list sent by the caller arrives as null.
      this.onResult(data.createStringArrayList());
      // onResult returns nothing, so the reply carries only the status.
      reply.writeNoException();
      return true;
    }

    private static class Proxy2 implements ForbiddenCallback {

      /**
       * A static default shared by all proxies, used only when transact returns false.
       */
      public static ForbiddenCallback sDefaultImpl;

      private IBinder binder;

      Proxy2(IBinder binder) {
        this.binder = binder;
      }

      @Override
      public IBinder asBinder() {
        return this.binder;
      }

      @Override
      public void onResult(List<String> strings) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          data.writeStringList(strings);
          boolean transacted = this.binder.transact(1, data, reply, 0);
          // When transact succeeded, or failed with no default set, the reply status is read, and
          // readException rethrows any exception the remote side wrote. Only a failed transact
          // with a default set forwards the same list locally.
          if (transacted || Stub.getDefaultImpl() == null) {
            reply.readException();
            return;
          }
          Stub.getDefaultImpl().onResult(strings);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isPending() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          boolean result = this.binder.transact(2, data, reply, 0);
          if (result || Stub.getDefaultImpl() == null) {
            reply.readException();
            // For example, a reply int of 1 gives true and 0 gives false.
            result = false;
            if (reply.readInt() != 0) {
              result = true;
            }
            return result;
          }
          return Stub.getDefaultImpl().isPending();
        } finally {
          // The pooled Parcels are recycled on every exit path, including the early return and the
          // forwarded call.
          reply.recycle();
          data.recycle();
        }
      }
    }

  }

}
