/*
 * Binder callback interface with no methods of its own. Stub attaches itself under DESCRIPTOR, and
 * asInterface either returns that local object or wraps a foreign binder.
 */
package download.cache.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder handle a cache client registers with SqlDownloadCacheAidl.registerCallback.
 */
public interface DownloadCacheCallback extends IInterface {

    abstract class Stub extends Binder implements DownloadCacheCallback {
        /**
         * Both sides must use the same token: queryLocalInterface matches on it.
         */
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.db.ISqlCacheLoadCompleteCallbackAidl";

        public Stub() {
            // attachInterface makes queryLocalInterface with DESCRIPTOR return this object within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** A binder from this process is returned as is; any other is wrapped so it can be handed on. */
        public static DownloadCacheCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadCacheCallback) {
                return (DownloadCacheCallback) local;
            }
            // The wrapper only carries the binder; it makes no transactions, since the interface
            // declares no calls.
            return new DownloadCacheCallback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
