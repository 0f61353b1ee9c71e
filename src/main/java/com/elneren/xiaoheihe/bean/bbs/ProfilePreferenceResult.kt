/*
 * A serializable result that holds grouped topics and ungrouped topics, and either list may be
 * null.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable
import java.util.ArrayList

data class ProfilePreferenceResult(
        var topic_groups: ArrayList<ProfileTopicGroup>?,
        var ungroup_topics: ArrayList<ProfileTopic>?)
    : Serializable
