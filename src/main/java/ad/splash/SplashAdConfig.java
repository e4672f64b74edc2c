/*
 * Holds a splash load's context, countdown timer, timeout value and load config as package-visible
 * fields.
 */
package ad.splash;

import android.content.Context;

import com.anythink.core.common.BaseAdConfig;

import app.splash.core.api.SplashLoadConfig;

public final class SplashAdConfig extends BaseAdConfig {

    Context context;

    CountdownTimer adRequest;
    int timeout;

    SplashLoadConfig loadConfig;

}
