package com.elneren.xiaoheihe.aspect;

import com.elneren.xiaoheihe.bean.analytics.PageEventConfig;
import com.elneren.xiaoheihe.bean.analytics.PageEventObj;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page events: the per-path configs, the batch waiting to be sent, and the report. The server has
 * no page-event endpoint in this build, so a report goes to the log.
 */
public class EventLogManager {
    /** A page that reports show and stay events under its path. */
    public interface IEventLogPage {
        String getPagePath();

        String getEventAddition();
    }

    private static final Map<String, PageEventConfig> pageEventConfigs = new HashMap<>();
    private static final List<PageEventObj> pendingPageEvents = new ArrayList<>();

    /** Keyed by page path; a page without a config reports nothing. */
    public static Map<String, PageEventConfig> getPageEventConfigs() {
        return pageEventConfigs;
    }

    public static List<PageEventObj> getPendingPageEvents() {
        return pendingPageEvents;
    }

    /** Queues the event; when immediately is set, reports the queue at once. */
    public static void logPageEvent(PageEventObj event, boolean immediately) {
        pendingPageEvents.add(event);
        if (immediately) {
            reportPageEvents(new ArrayList<>(pendingPageEvents));
            pendingPageEvents.clear();
        }
    }

    /**
     * Queues an event of the given type and path, stamped with the time in whole seconds; pageId
     * is the path of the page it happened on, when known.
     */
    public static void logEvent(String type, String path, String pageId, JsonObject addition) {
        PageEventObj event = new PageEventObj();
        event.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        event.setType(type);
        event.setPath(path);
        event.setAddition(addition);
        logPageEvent(event, false);
    }

    public static void reportPageEvents(List<PageEventObj> events) {
        LogUtils.printLog("pageevent", new Gson().toJson(events));
    }
}
