/*
 * Describes an ad failure as a type plus an error code and message, optionally with the platform's
 * own code and message. It is either copied from a mediation AdError or built directly from a
 * type, code and message. Only the second form assigns the type.
 */
package default_.ads.model;

import androidx.annotation.NonNull;

import sdk.mediation.core.api.AdError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdError2 {

    public static final int TYPE_REQUEST_FAILED = 1;
    public static final int TYPE_SHOW_FAILED = 2;
    public static final int TYPE_LOAD_FAILED = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
    }

    /**
     * This default is what errors copied from an AdError report, because that constructor never
     * assigns type.
     */
    private int type = TYPE_SHOW_FAILED;

    private String errorCode;
    private String errorMsg;
    private String platformCode;
    private String platformMsg;

    public AdError2(AdError adError) {
        errorCode = adError.getErrorCode();
        errorMsg = adError.getErrorMsg();
        platformCode = adError.getPlatformCode();
        platformMsg = adError.getPlatformMsg();
    }

    /**
     * platformCode and platformMsg stay null here, and toString then prints them as "null".
     */
    public AdError2(@ErrorType int type, String errorCode, String errorMsg) {
        this.type = type;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "errorCode: " + errorCode + " errorMsg: " + errorMsg + "platformCode: " + platformCode + "platformMsg: " + platformMsg;
    }
}
