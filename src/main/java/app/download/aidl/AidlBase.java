/*
 * Adds a code filter: DownloadMonitorHelper passes this handler only the statuses that getIds
 * lists.
 */
package app.download.aidl;

/**
 * JsonHandler that also lists the monitor codes it wants, as MonitorDepend.getMonitorCodes passes them.
 */
public abstract class AidlBase implements JsonHandler {
    public AidlBase() {
    }

    public abstract int[] getIds();
}
