/*
 * Obtains the device OAID through MdidSdkHelper and caches the last value in a static field. A
 * cached non-empty value is delivered at once, before InitSdk starts. A caller can therefore be
 * called back twice: first with the cached value and then with the fresh one.
 */
package com.to.tosdk2;

import android.app.Application;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.to.base.common.AppLog;

public class OaidHelper {

    private static final String TAG = "ToOAIDHelper";

    private static String oaid;

    public interface OaidCallback {
        void onGetOaid(String oaid);
    }

    public static void getOaid(Application application, OaidCallback callback) {
        // 已缓存的 oaid 先回调一次
        if (!TextUtils.isEmpty(oaid) && callback != null) {
            callback.onGetOaid(oaid);
        }

        MdidSdkHelper.InitSdk(application, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                // isSupport is not checked; any non-null supplier is read.
                if (_supplier != null) {
                    String oaid = _supplier.getOAID();
                    AppLog.d(TAG, "OnSupport", "oaid=" + oaid);
                    // The value is cached even when null or empty. A later getOaid then skips the
                    // immediate callback because of the isEmpty check.
                    OaidHelper.oaid = oaid;
                    if (callback != null) {
                        callback.onGetOaid(OaidHelper.oaid);
                    }
                }
            }
        });
    }
}
