package com.elneren.xiaoheihe.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page-path statistics: the pages shown (newest first) and the events logged with them, written to
 * the log as the app's other events are (ResourceUtils.trackEvent).
 */
public class EventTracker {
    /** One shown page. */
    public static class PageRecord {
        private final String pageID;

        PageRecord(String pageID) {
            this.pageID = pageID;
        }

        public String getPageID() {
            return pageID;
        }
    }

    public static final List<PageRecord> pageList = new ArrayList<>();
    private static String currentGameId;

    public static void trackPage(String pageId) {
        pageList.add(0, new PageRecord(pageId));
    }

    public static String currentPageId() {
        return pageList.isEmpty() ? null : pageList.get(0).getPageID();
    }

    public static void trackEvent(String event, String pageId, String extra) {
        LogUtils.printLog("event", event + " " + pageId + (extra != null ? " " + extra : ""));
    }

    public static void trackSearch(String event, String query) {
        LogUtils.printLog("event", event + " search " + query);
    }

    public static void setCurrentGameId(String gameId) {
        currentGameId = gameId;
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static void reportPagePath(String pageId, String time, String path) {
        LogUtils.printLog("pagepath", pageId + " " + time + " " + path + (currentGameId != null ? " " + currentGameId : ""));
    }
}
