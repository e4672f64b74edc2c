/*
 * Runs a one-shot countdown and lets at most one of three abstract callbacks fire. onTimeout fires
 * when the scheduled task runs; onCancel or onCancelWithResult fires when a caller cancels first.
 * The shared timeoutFired flag decides which path wins, and the placementId set beforehand goes to
 * the callback that fires.
 */
package ad.splash;

import sdk.mediation.core.api.AdError;

import java.util.Timer;
import java.util.TimerTask;

/**
 * An abstract class which executes an operation after a given number of milliseconds.
 */
public abstract class CountdownTimer {

    /**
     * Created lazily by start and stopped by either cancel method.
     */
    Timer timer;
    /**
     * Set by whichever of the task or a cancel method runs first, so every later one skips its
     * callback.
     */
    boolean timeoutFired = false;
    String placementId;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * request_timeout is a delay in milliseconds. The same timerTask instance is scheduled on each
     * call, so start works only once per object, and only before any cancel.
     */
    public void start(int request_timeout) {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, request_timeout);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        // If the timeout already fired, cancel still stops the timer but does not call onCancel.
        if (!timeoutFired) {
            timeoutFired = true;
            onCancel(placementId);
        }
    }

    public void cancelWithResult(AdError errorcode) {
        if (timer != null) {
            timer.cancel();
        }
        if (!timeoutFired) {
            timeoutFired = true;
            onCancelWithResult(placementId, errorcode);
        }
    }

    /**
     * Shared by every start call; it checks the same flag as the cancel methods.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!timeoutFired) {
                timeoutFired = true;
                onTimeout(placementId);
            }
        }
    };

    public abstract void onTimeout(String placementId);

    public abstract void onCancel(String placementId);

    public abstract void onCancelWithResult(String placementId, AdError result);
}
