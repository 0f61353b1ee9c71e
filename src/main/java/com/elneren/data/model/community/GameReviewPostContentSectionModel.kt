/*
 * Game review post section with nullable review content, link config and feedback categories, each
 * defaulting to null.
 */
package com.elneren.data.model.community

import com.elneren.data.bean.feeds.FeedbackCateObj

data class GameReviewPostContentSectionModel(
    override val content: GameReviewPostContentModel? = null,
    override val linkContentConfig: LinkContentConfigModel? = null,
    val feedback: List<FeedbackCateObj>? = null,
) : IPostContentSectionModel
