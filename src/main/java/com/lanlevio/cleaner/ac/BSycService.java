/*
 * Service base class whose onBind hands out the binder of whatever worker a subclass stores in the
 * public worker field, or null while none is set.
 */
package com.lanlevio.cleaner.ac;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.keepalive.SyncWorker;

public class BSycService extends Service {
    public SyncWorker worker;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return worker != null ? worker.getBinder() : null;
    }
}
