package app.sdk.common.exposure;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Handles view exposure tracking using an internal VisibilityTracker for visibility calculation.
 */
public final class ViewExposureTracker {
    private static final int CHECK_INTERVAL_MS = 250;

    private final VisibilityTracker viewTracker;
    private final VisibilityTracker.VisibilityChecker helper; // Used for calculating visibility

    private VisibilityTracker.VisibilityTrackerListener listener;

    // Tracks views currently attached to the viewTracker and their exposure requirements
    private final Map<View, Exposable> trackedViews;

    // Tracks views that are currently meeting visibility requirements
    private final Map<View, TimedEntry<Exposable>> timedViews;

    private final Handler handler;
    private final ExposureChecker checkRunnable;

    /**
     * Creates a new ViewExposureTracker with a default internal VisibilityTracker.
     *
     * @param context The context used by the internal VisibilityTracker.
     */
    public ViewExposureTracker(Context context) {
        // Weak keys, so the tracker never keeps a view alive on its own.
        this(new WeakHashMap<>(), new WeakHashMap<>(),
                new VisibilityTracker.VisibilityChecker(), new VisibilityTracker(context),
                new Handler(Looper.getMainLooper()));
    }

    private ViewExposureTracker(Map<View, Exposable> trackedViews, Map<View, TimedEntry<Exposable>> timedViews,
                                VisibilityTracker.VisibilityChecker helper, VisibilityTracker viewTracker,
                                Handler handler) {
        this.trackedViews = trackedViews;
        this.timedViews = timedViews;
        this.helper = helper;
        this.viewTracker = viewTracker;
        viewTracker.setVisibilityTrackerListener(this.listener = new VisibilityTracker.VisibilityTrackerListener() {
            @Override
            public final void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews) {
                // Process visible views
                for (View view : visibleViews) {
                    // A visible view without a requirement is unregistered so it stops producing
                    // callbacks.
                    Exposable exposable = trackedViews.get(view);
                    if (exposable == null) {
                        // No exposure requirement left for this view
                        untrackView(view);
                        continue;
                    }

                    // Add to timed entries only if not already being timed with the same config
                    TimedEntry<Exposable> currentEntry = timedViews.get(view);
                    // An equal config keeps its timer. Repeated visibility callbacks therefore do
                    // not restart the clock.
                    if (currentEntry == null || !exposable.equals(currentEntry.value)) {
                        timedViews.put(view, new TimedEntry<>(exposable));
                    }
                }

                // Handle newly invisible views (remove timer, keep the requirement)
                for (View view : invisibleViews) {
                    // The requirement stays, so timing starts again from zero the next time the
                    // view is visible.
                    removeTimed(view); // Remove the timer
                }
                scheduleCheck(); // Ensure the check runnable is scheduled
            }
        });
        this.handler = handler;
        this.checkRunnable = new ExposureChecker();
    }

    public ViewExposureTracker(Context context, int scene) {
        this(new WeakHashMap<>(), new WeakHashMap<>(),
                new VisibilityTracker.VisibilityChecker(), new VisibilityTracker(context, scene),
                new Handler(Looper.getMainLooper()));
    }

    /**
     * Starts tracking a view for exposure based on the provided Exposable.
     * If the view was already tracked with another Exposable, it is tracked again with the new one.
     *
     * @param view           The view to track.
     * @param exposable The Exposable defining the visibility and duration requirements.
     */
    public final void trackView(View view, Exposable exposable) {
        // This is an identity check, so the same instance is a no-op. Any other instance replaces
        // the old one, and its timer is discarded.
        if (trackedViews.get(view) == exposable)
            return;
        untrackView(view);
        // An already exposed requirement is not tracked, and any earlier tracking of the view is
        // removed first.
        if (exposable.isExposed())
            return;
        trackedViews.put(view, exposable);
        // Register the view with the internal VisibilityTracker,
        // passing the minimum percentage for both thresholds.
        int percent = exposable.getMinPercent();
        viewTracker.addView(view, view, percent, percent, exposable.getTimeoutOverride());
    }

    /**
     * Stops tracking a specific view.
     *
     * @param view The view to stop tracking.
     */
    public final void untrackView(View view) {
        trackedViews.remove(view);  // Remove the exposure requirement
        removeTimed(view);            // Remove from the active timer list
        viewTracker.removeView(view); // Unregister from the internal viewTracker
    }

    /**
     * Clears all tracked views, exposure requirements, active timers, and the internal VisibilityTracker.
     */
    public final void clearAll() {
        trackedViews.clear();
        timedViews.clear();
        viewTracker.clear();
        // Posted runnables carry what == 0, so this cancels a pending check.
        handler.removeMessages(0);
    }

    @Deprecated
    private VisibilityTracker.VisibilityTrackerListener getListener() {
        return this.listener;
    }

    /**
     * Cleans up resources used by this manager. Clears all tracked views and stops the internal VisibilityTracker.
     * Should be called when the manager is no longer needed.
     */
    public final void destroy() {
        clearAll();
        viewTracker.destroy();
        listener = null;
    }

    private void removeTimed(View view) {
        timedViews.remove(view);
    }

    final void scheduleCheck() {
        // Any pending what == 0 message counts as a scheduled check, so at most one is queued.
        if (handler.hasMessages(0)) {
            return;
        }
        handler.postDelayed(checkRunnable, CHECK_INTERVAL_MS);
    }

    private static VisibilityTracker.VisibilityChecker getHelper(ViewExposureTracker mv) {
        return mv.helper;
    }

    final class ExposureChecker implements Runnable {
        private final ArrayList<View> expiredViews = new ArrayList<>();

        @Override
        public final void run() {
            // Iterate through views that are currently considered visible by the internal VisibilityTracker
            for (Map.Entry<View, TimedEntry<Exposable>> entry : timedViews.entrySet()) {
                final View view = entry.getKey();
                TimedEntry<Exposable> timedEntry = entry.getValue();
                long enterTime = timedEntry.timestamp;
                // Example: entered at uptime 10000 with a duration of 1000, it is met on the first
                // check at or after 11000. Because checks run every 250 ms, a callback can come up
                // to 250 ms late.
                final int durationMs = timedEntry.value.getDurationMs();

                // Check if the required duration has elapsed since the view became visible
                boolean exposureConditionMet = (SystemClock.uptimeMillis() - enterTime >= durationMs);

                if (exposureConditionMet) {
                    // Exposure achieved
                    timedEntry.value.onExposed();
                    timedEntry.value.markExposed();
                    expiredViews.add(view);
                }
            }

            // Removal waits until after the loop, because untrackView changes timedViews while it
            // is being iterated.
            for (View view : expiredViews) {
                untrackView(view); // Remove all traces of the view after successful exposure
            }
            expiredViews.clear();

            // Reschedule if there are still timers running
            if (!timedViews.isEmpty()) {
                scheduleCheck();
            }
        }
    }
}
