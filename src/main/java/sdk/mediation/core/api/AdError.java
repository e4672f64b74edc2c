/*
 * An immutable value holding a mediation error code and message, together with the failing source
 * network's code and message. All three text accessors return the same combined string.
 */
package sdk.mediation.core.api;

import androidx.annotation.NonNull;

/**
 * An error from the mediation layer: its own code and message plus the code and message of the
 * source network that failed.
 */
public class AdError {

    private final String errorCode;
    private final String errorMsg;
    private final String platformCode;
    private final String platformMsg;

    public AdError(String errorCode, String errorMsg, String platformCode, String platformMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    public String getDescription() {
        return getMessage();
    }

    /**
     * Joins the four fields as "code: msg (platformCode: platformMsg)". Errors built by AdErrors
     * have an empty errorMsg, so create("1","2","x") reads "1:  (2: x)". A null field appears as
     * "null".
     */
    public String getMessage() {
        return errorCode + ": " + errorMsg + " (" + platformCode + ": " + platformMsg + ")";
    }

    @NonNull
    @Override
    public String toString() {
        return getMessage();
    }
}
