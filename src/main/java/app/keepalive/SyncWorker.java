/*
 * Base sync adapter whose binder the sync service hands to the system when it is bound.
 */
package app.keepalive;

import android.content.AbstractThreadedSyncAdapter;
import android.content.Context;
import android.os.IBinder;

/**
 * Account-sync adapter of the keep-alive service (SycService): the system binds the service to run
 * syncs, which brings the app process up.
 */
public abstract class SyncWorker extends AbstractThreadedSyncAdapter {

    public SyncWorker(Context context) {
        // The true argument is autoInitialize, which lets the base class answer initialization
        // requests by marking the account syncable.
        super(context, true);
    }

    /** Binder the sync service returns from onBind. */
    public IBinder getBinder() {
        return getSyncAdapterBinder();
    }
}
