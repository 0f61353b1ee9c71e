/*
 * Function object that maps a topic to its topic_id, usable wherever a (BBSTopicObj) ->
 * CharSequence lambda is expected.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj

internal object TopicIdExtractor : (BBSTopicObj) -> CharSequence {
    override fun invoke(topic: BBSTopicObj): CharSequence = topic.topic_id
}
