package com.elneren.xiaoheihe.aspect;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The click guard the woven onClick methods ask before running: a second click on the same view
 * within MIN_CLICK_INTERVAL ms of the last accepted one is dropped.
 */
public class ClickFilter {
    public static final long MIN_CLICK_INTERVAL = 500;
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    public static boolean canClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTimes.put(view, now);
        return true;
    }
}
