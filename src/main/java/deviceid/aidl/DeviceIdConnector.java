/*
 * Binds to an external device-id service and reports its id through a DownloadCallback. The
 * ServiceConnection stores a DeviceIdInterface proxy when the service connects, and getDeviceId
 * reads from that stored proxy after each bind request.
 */
package deviceid.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import do_.boolean_.boolean_.callback.DownloadCallback;

public final class DeviceIdConnector {

    private Context context;
    
    public DeviceIdConnector(Context c) {
        context = c;
    }
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            // Wraps the raw binder so later getDeviceId calls can transact with the service; a
            // disconnect leaves this field unchanged.
            deviceIdService = new DeviceIdInterface.Proxy2(binder);
        }
    };
    DeviceIdInterface deviceIdService;

    public final void getDeviceId(final DownloadCallback callback) {
        try {
            Intent Intent = new Intent();
            Intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // A result is delivered only when bindService returns true and an earlier
            // onServiceConnected has already stored a proxy; otherwise, or on any throw, the
            // callback gets onComplete instead.
            if (context.bindService(Intent, connection, Context.BIND_AUTO_CREATE) && deviceIdService != null) {
                callback.onResult(deviceIdService.getDeviceId(), false);
            } else {
                callback.onComplete();
            }
        } catch (Throwable es) {
            es.getMessage();
            callback.onComplete();
        }
    }
}
