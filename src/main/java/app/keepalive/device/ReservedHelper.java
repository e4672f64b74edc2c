package app.keepalive.device;

/**
 * Event asking the main screen to move its task to the back (MainActivity.handleMoveBackEvent).
 */
public class ReservedHelper {
}
