package com.elneren.xiaoheihe.utils;

/**
 * Page-view statistics of the main tabs: each shown page is logged with its page id, as the app's
 * other events are (ResourceUtils.trackEvent).
 */
public class TabStatsUtils {
    public static void trackPage(String pageId) {
        EventTracker.trackPage(pageId);
        LogUtils.printLog("page", pageId);
    }

    public static void trackPageWithExtra(String pageId, String extra) {
        EventTracker.trackPage(pageId);
        LogUtils.printLog("page", pageId + " " + extra);
    }
}
