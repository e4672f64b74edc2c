/*
 * On creation, SycService builds a DefaultSyncWorker before anything can bind, so the inherited
 * onBind has a binder to return. It then schedules DJobService and registers CoS with this
 * service.
 */
package com.lanlevio.cleaner.ac;

import android.annotation.SuppressLint;

import app.keepalive.DefaultSyncWorker;

import com.register.CoS;
import com.register.DJobService;

@SuppressLint("Registered")
public class SycService extends BSycService {

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new DefaultSyncWorker(getApplicationContext());
        DJobService.schedule(this);
        CoS.register(this);
    }
}
