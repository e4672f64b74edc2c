// Stand-in for the AnyThink SDK: its view visibility tracker; on each draw (at most every 100 ms) it measures the tracked views' visible share and reports them.
package app.sdk.common.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VisibilityTracker {
    private static final long CHECK_DELAY_MS = 100;

    private final Map<View, TrackedView> trackedViews = new WeakHashMap<>();
    private final VisibilityChecker checker = new VisibilityChecker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            scheduleCheck();
            return true;
        }
    };
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkScheduled = false;
            List<View> visible = new ArrayList<>();
            List<View> invisible = new ArrayList<>();
            for (Map.Entry<View, TrackedView> entry : trackedViews.entrySet()) {
                View view = entry.getKey();
                TrackedView tracked = entry.getValue();
                int percent = checker.getVisiblePercent(view);
                if (percent >= tracked.minVisiblePercent) {
                    visible.add(view);
                } else if (percent < tracked.minInvisiblePercent) {
                    invisible.add(view);
                }
            }
            if (listener != null) {
                listener.onVisibilityChanged(visible, invisible);
            }
        }
    };
    private WeakReference<ViewTreeObserver> observerRef;
    private VisibilityTrackerListener listener;
    private boolean checkScheduled;

    public VisibilityTracker(Context context) {
    }

    public VisibilityTracker(Context context, int scene) {
    }

    public void setVisibilityTrackerListener(VisibilityTrackerListener listener) {
        this.listener = listener;
    }

    /**
     * Tracks view: it counts as visible from minVisiblePercent of its area on screen and as
     * invisible below minInvisiblePercent. The timeout override is kept by the SDK's own tracker
     * only.
     */
    public void addView(View rootView, View view, int minVisiblePercent, int minInvisiblePercent, Integer timeoutOverride) {
        observe(rootView);
        trackedViews.put(view, new TrackedView(minVisiblePercent, minInvisiblePercent));
        scheduleCheck();
    }

    public void removeView(View view) {
        trackedViews.remove(view);
    }

    public void clear() {
        trackedViews.clear();
        handler.removeCallbacks(checkTask);
        checkScheduled = false;
    }

    public void destroy() {
        clear();
        ViewTreeObserver observer = observerRef != null ? observerRef.get() : null;
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        observerRef = null;
        listener = null;
    }

    private void observe(View rootView) {
        ViewTreeObserver current = observerRef != null ? observerRef.get() : null;
        if (current != null && current.isAlive()) {
            return;
        }
        View root = rootView.getRootView();
        ViewTreeObserver observer = (root != null ? root : rootView).getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnPreDrawListener(preDrawListener);
            observerRef = new WeakReference<>(observer);
        }
    }

    private void scheduleCheck() {
        if (checkScheduled) {
            return;
        }
        checkScheduled = true;
        handler.postDelayed(checkTask, CHECK_DELAY_MS);
    }

    public interface VisibilityTrackerListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    /** Measures how much of a view is on screen. */
    public static class VisibilityChecker {
        private final Rect rect = new Rect();

        /** Percent (0-100) of the view's area that is on screen; 0 when it is not shown. */
        int getVisiblePercent(View view) {
            if (view == null || !view.isShown() || view.getParent() == null) {
                return 0;
            }
            long area = (long) view.getWidth() * view.getHeight();
            if (area <= 0 || !view.getGlobalVisibleRect(rect)) {
                return 0;
            }
            long visibleArea = (long) rect.width() * rect.height();
            return (int) (visibleArea * 100 / area);
        }
    }

    private static class TrackedView {
        final int minVisiblePercent;
        final int minInvisiblePercent;

        TrackedView(int minVisiblePercent, int minInvisiblePercent) {
            this.minVisiblePercent = minVisiblePercent;
            this.minInvisiblePercent = minInvisiblePercent;
        }
    }
}
