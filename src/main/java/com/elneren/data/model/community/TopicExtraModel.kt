/*
 * Immutable value type grouping optional extra details attached to a topic, such as follow state,
 * rank and linked game, wiki and hot data.
 */
package com.elneren.data.model.community

import com.elneren.data.model.game.GameModel
import com.elneren.hbcommon.bean.WikiObj

data class TopicExtraModel(
    val virtualTopicTag: String? = null,
    val isFollow: Boolean = false,
    val game: GameModel? = null,
    val wiki: WikiObj? = null,
    val hot: TopicHotModel? = null,
    val rank: Int = 0,
    val subTitle: String? = null,
    val searchType: String? = null,
    val recSrc: String? = null,
)
