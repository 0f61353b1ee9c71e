package com.elneren.xiaoheihe.aspect;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.elneren.xiaoheihe.utils.LogUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The click guard the woven onClick methods ask before running: a second click on the same view
 * within MIN_CLICK_INTERVAL ms of the last accepted one is dropped.
 */
public class ClickFilter {
    public static final long MIN_CLICK_INTERVAL = 500;
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    public static boolean isClickAllowed(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTimes.put(view, now);
        return true;
    }

    /** A numbered event (a data page opened, an account page visited) in the log. */
    public static void reportEvent(String eventId) {
        LogUtils.printLog("event", eventId);
    }

    /** A page's path when it names none of its own: its class's simple name. */
    public static String resolvePageName(Class<?> pageClass) {
        return pageClass.getSimpleName();
    }

    /** Page trail in the log: a page's view made (or remade from saved state), shown, hidden. */
    public static void onFragmentViewCreated(EventLogManager.IEventLogPage page, View rootView, Bundle savedInstanceState) {
        LogUtils.printLog("pagetrail", "create " + page.getPagePath() + (savedInstanceState != null ? " (restored)" : ""));
    }

    public static void onFragmentResume(EventLogManager.IEventLogPage page, Activity activity) {
        LogUtils.printLog("pagetrail", "show " + page.getPagePath() + " in " + (activity != null ? activity.getClass().getSimpleName() : null));
    }

    public static void onFragmentPause(EventLogManager.IEventLogPage page, Activity activity) {
        LogUtils.printLog("pagetrail", "hide " + page.getPagePath());
    }
}
