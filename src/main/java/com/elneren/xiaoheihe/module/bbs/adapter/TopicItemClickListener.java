/*
 * Click handler for a topic row. It records a tracking event, then opens the topic through
 * BBSLinkHelper, passing along the topic's h_src value.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.utils.ResourceUtils;

class TopicItemClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final Context context;
    final BBSTopicObj topic;

    TopicItemClickListener(TopicListAdapter adapter, Context context, BBSTopicObj topic) {
        this.adapter = adapter;
        this.context = context;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.trackEvent(context, "commu_commudetail_click");
        BBSLinkHelper.openTopic(context, topic.getH_src(), topic);
    }
}
