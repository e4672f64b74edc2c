/*
 * Holds no state of its own; its only effect is to register OutsideReceiver on the application.
 */
package popup.external;

import app.activity.OutsideReceiver;
import app.core.ActivityManager2;

/**
 * Entry of the pop-ups shown outside the app, started once the withdraw SDK is ready: it registers
 * the screen-on, unlock and charger triggers of those screens.
 */
public class ExternalPopupManager {

    private static final ExternalPopupManager INSTANCE = new ExternalPopupManager();

    public static ExternalPopupManager getInstance() {
        return INSTANCE;
    }

    private ExternalPopupManager() {
    }

    /**
     * Each call passes the application from ActivityManager2 to OutsideReceiver.register.
     */
    public void init() {
        OutsideReceiver.register(ActivityManager2.getApplication());
    }
}
