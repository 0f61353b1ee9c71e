package com.elneren.xiaoheihe.util;

import java.util.HashMap;
import java.util.Map;

/** The list parameters the older news pages send with their requests. */
public class LinkJsonUtils {
    /** The keys of createParams's arguments, in their order (the names are our choice). */
    private static final String[] PARAM_KEYS = {"h_src", "link_id", "news_id", "tag", "list_type",
            "rec_mark", "index", "pos", "impressionID", "sessionID"};

    /** The non-null values under their keys. */
    public static Map<String, String> createParams(String hSrc, String linkId, String newsId, String tag, String listType,
                                                   String recMark, String index, String pos, String impressionId, String sessionId) {
        String[] values = {hSrc, linkId, newsId, tag, listType, recMark, index, pos, impressionId, sessionId};
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                params.put(PARAM_KEYS[i], values[i]);
            }
        }
        return params;
    }
}
