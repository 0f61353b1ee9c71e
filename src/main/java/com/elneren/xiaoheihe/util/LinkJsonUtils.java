package com.elneren.xiaoheihe.util;

import android.net.Uri;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.utils.JsonUtils;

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

    /** A post as the JSON that the feedback and action calls send along with its id. */
    public static String toJson(BBSLinkObj link) {
        return JsonUtils.toJson(link);
    }

    /** The recommendation fields of a news item, sent with its page, its share and its reading time. */
    public static Map<String, String> getBigDataParams(NewsObj news) {
        return createParams(news.getH_src(), null, news.getNewsid(), null, null, news.getRec_mark(), news.getIndex(),
                news.getPos(), news.getImpressionID(), news.getSessionID());
    }

    /** The url with the params added to its query. */
    public static String buildUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
