package com.elneren.xiaoheihe.util;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.utils.JsonUtils;

/** A post as the JSON that the feedback and action calls send along with its id. */
public class LinkJsonUtils {

    public static String toJson(BBSLinkObj link) {
        return JsonUtils.toJson(link);
    }
}
