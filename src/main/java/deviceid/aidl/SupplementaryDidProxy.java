/*
 * Client proxy that reads one supplementary device-id string from a remote service using
 * transaction code 3. Errors of any kind are printed and give a null result, and the parcels are
 * recycled in finally on every path.
 */
package deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SupplementaryDidProxy implements IInterface {

	private IBinder remote;

	public SupplementaryDidProxy(IBinder binder) {
		remote = binder;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	public final String getSupplementaryDid() {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String result = null;
		try {
			_data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
			result = _reply.readString();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return result;
	}
}
