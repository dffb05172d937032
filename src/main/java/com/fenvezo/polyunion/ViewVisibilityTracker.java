/*
 * All state is touched by a main-thread runnable without locking, so callers should add, remove
 * and destroy on the main thread too. Views are checked in the order they were added. Only a
 * change in the visible list reaches the listener; the invisible list rides along with it.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches views on the main thread (at once, then every CHECK_INTERVAL_MS) and tells its listener
 * which are in sight and which are not, each time that changes. A view is in sight when it is
 * shown (attached, with all its parents visible) with at least minPercent of its area (and
 * minVisiblePx pixels, when given) on the screen.
 */
public class ViewVisibilityTracker {
    private static final long CHECK_INTERVAL_MS = 100;
    private final Handler handler;
    /**
     * Maps each view to {minPercent, minVisiblePx}; insertion order keeps the lists, and their
     * comparison with lastVisible, stable.
     */
    private final Map<View, int[]> trackedViews = new LinkedHashMap<>();
    private final List<View> lastVisible = new ArrayList<>();
    private VisibilityListener visibilityListener;
    /**
     * Guards against posting the check twice.
     */
    private boolean scheduled;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Cleared first, so the reschedule at the end of the run can post again.
            scheduled = false;
            List<View> visible = new ArrayList<>();
            List<View> invisible = new ArrayList<>();
            for (Map.Entry<View, int[]> entry : trackedViews.entrySet()) {
                (isVisible(entry.getKey(), entry.getValue()) ? visible : invisible).add(entry.getKey());
            }
            // Order-sensitive list comparison: a newly added view that is out of sight does not by
            // itself fire the listener.
            if (!visible.equals(lastVisible)) {
                lastVisible.clear();
                lastVisible.addAll(visible);
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(visible, invisible);
                }
            }
            // Polling continues only while some view is tracked, because schedule does nothing for
            // an empty map.
            schedule(CHECK_INTERVAL_MS);
        }
    };

    public ViewVisibilityTracker(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void addView(View view, int minPercent, Integer minVisiblePx) {
        // A null minVisiblePx becomes 1, so at least one pixel must show.
        trackedViews.put(view, new int[]{minPercent, minVisiblePx == null ? 1 : minVisiblePx});
        // Checks soon after the add, unless a check is already pending.
        schedule(0);
    }

    public void removeView(View view) {
        trackedViews.remove(view);
        // Also dropped from lastVisible, so if the view is added again and is in sight, that
        // counts as a change.
        lastVisible.remove(view);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void destroy() {
        trackedViews.clear();
        visibilityListener = null;
        // Removes the pending check; a later addView starts polling again, but with no listener.
        handler.removeCallbacks(check);
        scheduled = false;
    }

    private void schedule(long delayMillis) {
        if (!scheduled && !trackedViews.isEmpty()) {
            scheduled = true;
            handler.postDelayed(check, delayMillis);
        }
    }

    private static boolean isVisible(View view, int[] minimum) {
        Rect rect = new Rect();
        // isShown requires the view to be attached with every ancestor visible;
        // getGlobalVisibleRect is false when the view is clipped entirely off screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Widths and heights are multiplied as longs so large areas cannot overflow int.
        long visibleArea = (long) rect.width() * rect.height();
        long totalArea = (long) view.getWidth() * view.getHeight();
        // The percentage test is cross-multiplied to avoid division: for a 1000x500 view with
        // 1000x250 in sight, 250000*100 equals 50*500000, so it passes at 50; a zero-sized view
        // never passes.
        return totalArea > 0 && visibleArea >= minimum[1] && visibleArea * 100 >= minimum[0] * totalArea;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }
}
