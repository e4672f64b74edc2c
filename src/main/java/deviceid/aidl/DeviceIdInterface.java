/*
 * Declares a two-method binder interface and a client proxy that reads strings from a remote
 * service through hand-built transactions. Each method obtains two parcels, writes the interface
 * token, sends a fixed transaction code and returns the reply string, or null when any exception
 * is thrown.
 */
package deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface DeviceIdInterface extends IInterface {
    String getDeviceId();

    String getSupplierId();

    public static final class Proxy2 implements DeviceIdInterface {
        private IBinder remote;

        public Proxy2(IBinder iBinder) {
            remote = iBinder;
        }

        @Override
        public final String getDeviceId() {
            Parcel reply = Parcel.obtain();
            Parcel ppp = Parcel.obtain();
            try {
                // The token must match the descriptor the remote side enforces, or the call fails
                // and null is returned.
                ppp.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                // Transaction code 1 is what this proxy sends for getDeviceId; flags 0 makes the
                // call blocking, so reply is filled when transact returns.
                remote.transact(1, ppp, reply, 0);
                // Rethrows an error the remote side wrote into the reply, which the catch turns
                // into a null result.
                reply.readException();
                String _result = reply.readString();
                return _result;
            } catch (Exception ess) {
                ess.printStackTrace();
                return null;
            } finally {
                reply.recycle();
                ppp.recycle();
            }
        }

        @Override
        public final String getSupplierId() {
            Parcel reply = Parcel.obtain();
            Parcel ppp = Parcel.obtain();
            try {
                ppp.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                // Same sequence as getDeviceId, differing only in transaction code 4.
                remote.transact(4, ppp, reply, 0);
                reply.readException();
                String _result = reply.readString();
                return _result;
            } catch (Exception ess) {
                ess.printStackTrace();
                return null;
            } finally {
                reply.recycle();
                ppp.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
