/*
 * Wraps the Sensors analytics SDK in one process-wide instance. init starts the SDK with config
 * options and registers app_key and sdk_version_code as super properties, so every later event
 * carries them. trackEvent and trackAdEvent both send through api(), which picks which shared SDK
 * instance to use.
 */
package com.lib.sensors;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.to.base.common.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's door to the Sensors analytics SDK: starts it once and sends events through it. Before
 * init the SDK's shared instance drops events.
 */
public class SensorsTracker {

    private static final SensorsTracker INSTANCE = new SensorsTracker();

    /**
     * Set by init and null until then; api() checks it to choose between the application-bound and
     * the context-free shared instance.
     */
    private Application application;

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The collection address is hidden.
     */
    public void init(Application application, String appKey, int versionCode, boolean debug) {
        this.application = application;
        SAConfigOptions options = new SAConfigOptions(CryptoUtil.decrypt(""));
        options.enableLog(debug);
        // The SDK is started before the super properties are registered on the shared instance it
        // sets up.
        SensorsDataAPI.startWithConfigOptions(application, options);
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put("app_key", appKey);
            superProperties.put("sdk_version_code", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance(application).registerSuperProperties(superProperties);
    }

    public void trackEvent(String eventName, JSONObject properties) {
        api().track(eventName, properties);
    }

    public void trackAdEvent(SaAdDotBuilder.SaAdDot adDot) {
        api().track(adDot.getEventName(), adDot.getProperties());
    }

    private SensorsDataAPI api() {
        // Before init there is no application, so the context-free sharedInstance() is used.
        return application != null ? SensorsDataAPI.sharedInstance(application) : SensorsDataAPI.sharedInstance();
    }
}
