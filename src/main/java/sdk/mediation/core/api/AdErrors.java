/*
 * Builds AdError instances whose own message is always empty and whose network slot holds the
 * given message. createError simply forwards to create.
 */
package sdk.mediation.core.api;

/**
 * Makes mediation errors: the mediation code, the failing network's code and its message.
 */
public class AdErrors {

    public static AdError create(String code, String platformCode, String msg) {
        return new AdError(code, "", platformCode, msg);
    }

    public static AdError createError(String code, String platformCode, String msg) {
        return create(code, platformCode, msg);
    }
}
