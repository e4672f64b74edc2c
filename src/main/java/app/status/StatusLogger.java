/*
 * Writes a StatusSource's description to the app log at info level under a fixed tag, between two
 * banner lines that show the source's tag.
 */
package app.status;

import com.to.base.common.AppLog;

public class StatusLogger {
    private static final String logTag = "ToSdkChecking";

    /**
     * Read once when the class loads, so turning AppLog on later does not enable this logging.
     */
    private static boolean enabled = AppLog.isEnabled();

    private static void logStatus(StatusSource statusSource) {
        AppLog.i(logTag, new StringBuilder()
                .append(String.format("\n********************************** TOSDK【%s】Checking *************************************\n", statusSource.tag))
                .append(statusSource.describe())
                .append(String.format("\n********************************** TOSDK【%s】Checking *************************************", statusSource.tag)));
    }

    public static void logIfEnabled(StatusSource statusSource) {
        if (!enabled) {
            return;
        }
        logStatus(statusSource);
    }
}
