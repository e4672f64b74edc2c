/*
 * Listens at runtime for package installs and removals and passes each real one, by package name,
 * to the icon cache and the notice schedulers. register must have run before any broadcast can
 * arrive; onReceive then drops updates and intents without data.
 */
package boolean_.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.activity.notify.InstallNotifyActivity;
import app.activity.notify.UninstallNotifyActivity;

import com.lanlevio.cleaner.function.appicon.AppIconCache;

/**
 * Install/uninstall receiver: an installed app gets its icon and label cached and the install
 * notice scheduled; a removed app gets the uninstall notice (its label was cached before).
 * Updates of an app (EXTRA_REPLACING) are neither.
 */
public class NotifyReceiver extends BroadcastReceiver {
    /** The application the receiver is registered with (one registration per running app). */
    private static Context registeredIn;

    /** Registers the receiver once for the running app (package broadcasts reach only registered receivers from Android 8). */
    public static synchronized void register(Context context) {
        // Comparing the application context means calls from any activity or service of the same
        // app register only once.
        Context app = context.getApplicationContext();
        if (registeredIn == app) {
            return;
        }
        registeredIn = app;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // A fresh receiver instance is registered, and the filter matches only intents whose data
        // uses the package scheme.
        app.registerReceiver(new NotifyReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // During an update the system sends both removed and added with EXTRA_REPLACING set, so an
        // update schedules nothing.
        if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            AppIconCache.cacheIcon(context, packageName);
            InstallNotifyActivity.scheduleInstallNotify(context, packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            UninstallNotifyActivity.scheduleUninstallNotify(context, packageName);
        }
    }
}
