package popup.external;

/**
 * Entry of the outside-app popups, started once the withdraw SDK is ready. No popup of this
 * module ships with the app, so starting it only records that withdraw init reached it.
 */
public class ExternalPopupManager {

    private static final ExternalPopupManager INSTANCE = new ExternalPopupManager();

    public static ExternalPopupManager getInstance() {
        return INSTANCE;
    }

    private ExternalPopupManager() {
    }

    public void init() {
    }
}
