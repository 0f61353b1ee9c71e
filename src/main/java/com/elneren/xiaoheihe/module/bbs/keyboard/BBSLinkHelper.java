package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;

/**
 * Opens community pages from list items.
 */
public class BBSLinkHelper {
    /** Opens the channel's page, its posts list; hSrc tells the server where it was opened from. */
    public static void openTopicDetail(Context context, String hSrc, BBSTopicObj topic) {
        context.startActivity(ChannelsDetailActivity.newIntent(context, hSrc, topic.getTopic_id(), null, null, null, null, null, null, "link"));
    }
}
