/*
 * Immutable topic record: topicId and name default to empty strings, recommendType to NORMAL, and
 * every other field to null.
 */
package com.elneren.data.model.community

data class TopicModel(
    val topicId: String = "",
    val name: String = "",
    val desc: String? = null,
    val protocol: String? = null,
    val style: TopicStyleModel? = null,
    val extra: TopicExtraModel? = null,
    val hSrc: String? = null,
    val recommendType: TopicGroupType = TopicGroupType.NORMAL,
)
