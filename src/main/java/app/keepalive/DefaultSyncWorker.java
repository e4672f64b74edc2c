/*
 * Concrete SyncWorker that the keep-alive sync service can create; its sync does no work.
 */
package app.keepalive;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * Sync adapter with no data of its own: a sync only keeps the process alive, so it ends at once.
 */
public class DefaultSyncWorker extends SyncWorker {

    public DefaultSyncWorker(Context context) {
        super(context);
    }

    /**
     * Returns at once without writing to syncResult, so each sync ends as soon as it starts.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
    }
}
