/*
 * Client proxy that asks a remote device-id service for one string over a raw binder transaction,
 * returning null when the call throws.
 */
package deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface DeviceIdServiceInterface extends IInterface {

	public static final class Proxy2 implements DeviceIdServiceInterface {
		private IBinder remote;

		public Proxy2(IBinder iBinder) {
			this.remote = iBinder;
		}

		public final String getDeviceId() {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			String result = null;
			try {
				data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
				this.remote.transact(1, data, reply, 0);
				reply.readException();
				result = reply.readString();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			// Recycling sits after a catch that handles every Throwable, so both parcels are still
			// returned to the pool on failure.
			reply.recycle();
			data.recycle();
			return result;
		}

        @Override
        public IBinder asBinder() {
            return remote;
        }
	}
}
