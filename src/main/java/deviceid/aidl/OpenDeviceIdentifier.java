/*
 * Defines an AIDL-style binder interface with two calls, fetching an identifier string and asking
 * whether it is supported, plus the matching server stub and client proxy. A service subclasses
 * Stub and implements both methods, and onTransact unpacks incoming parcels and writes the results
 * back. Clients call asInterface on a received binder to get either the local object or a Proxy2
 * that marshals the same calls. Both sides share DESCRIPTOR and the transaction codes, which must
 * match.
 */
package deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;

public interface OpenDeviceIdentifier extends IInterface {
	java.lang.String getOaid() throws android.os.RemoteException;

	boolean isSupported() throws android.os.RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	abstract class Stub extends android.os.Binder implements OpenDeviceIdentifier {
		private static final java.lang.String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface in asInterface can
			// return it directly to in-process callers.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an
		 * com.uodis.opendevice.aidl.OpenDeviceIdentifierService interface,
		 * generating a proxy if needed.
		 */
		public static OpenDeviceIdentifier asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Non-null only when the binder lives in this process and was attached with the same
			// descriptor; a remote binder yields null and falls through to a proxy.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof OpenDeviceIdentifier))) {
				return ((OpenDeviceIdentifier) iin);
			}
			return new Proxy2(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			java.lang.String descriptor = DESCRIPTOR;
			switch (code) {
				// INTERFACE_TRANSACTION is the system query for the descriptor, answered without
				// enforcing a token.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_getOaid: {
					// Throws SecurityException if the caller's token differs from DESCRIPTOR,
					// before any implementation code runs.
					data.enforceInterface(descriptor);
					java.lang.String _result = this.getOaid();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_isSupported: {
					data.enforceInterface(descriptor);
					boolean _result = this.isSupported();
					reply.writeNoException();
					// Booleans travel as ints, 1 for true and 0 for false; the proxy reads any
					// nonzero value as true.
					reply.writeInt(((_result) ? (1) : (0)));
					return true;
				}
				default: {
					// Unknown codes fall back to Binder's default handling.
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		private static final class Proxy2 implements OpenDeviceIdentifier {
			private android.os.IBinder remote;

			Proxy2(android.os.IBinder obj) {
				remote = obj;
			}

			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}

			private static java.lang.String getDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public java.lang.String getOaid() throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getOaid, data, reply, 0);
					reply.readException();
					java.lang.String _result = reply.readString();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isSupported() throws android.os.RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isSupported, data, reply, 0);
					reply.readException();
					boolean _result = (0 != reply.readInt());
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * Codes start at FIRST_CALL_TRANSACTION and follow declaration order, so getOaid is the
		 * first and isSupported the next; proxy and stub must use the same values.
		 */
		static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}
}
