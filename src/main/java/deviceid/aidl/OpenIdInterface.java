/*
 * Client-side binder binding for a remote service that returns an open id string for three
 * caller-supplied arguments. Stub.asInterface turns a binder into either a local implementation or
 * a Proxy2, and Proxy2.getOpenId writes the token and three strings, sends transaction code 1 and
 * reads back a string.
 */
package deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdInterface extends IInterface
{

	public abstract static class Stub extends Binder implements OpenIdInterface {
        public static OpenIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            try {
                // Any exception while querying makes asInterface return null, just as for a null
                // binder, so callers must check for null.
                IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                if (localInterface != null && (localInterface instanceof OpenIdInterface)) {
                    return (OpenIdInterface) localInterface;
                }
                return new Proxy2(binder);
            } catch (Throwable e) {
                return null;
            }
        }

		public static final class Proxy2 implements OpenIdInterface
		{
			public IBinder remote;

			public Proxy2(IBinder binder)
			{
				remote = binder;
			}
			
			public final String getOpenId(String firstArg, String secondArg, String thirdArg){
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try
				{
					_data.writeInterfaceToken("com.heytap.openid.IOpenID");
					// Order matters: the remote side reads the strings in the same order they are
					// written here.
					_data.writeString(firstArg);
					_data.writeString(secondArg);
					_data.writeString(thirdArg);
					remote.transact(1, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}catch(Exception e){
					e.printStackTrace();
					return null;
				}finally{
					_data.recycle();
					_reply.recycle();
				}
				return _result;
			}

            @Override
			public final IBinder asBinder()
			{
				return remote;
			}
				

		}
	}
}
