/*
 * Groups a CommunityPostContentModel and its link configuration as an IPostContentSectionModel,
 * alongside feedback categories, a post declaration and preload thumbnail and web JSON strings,
 * all defaulting to null.
 */
package com.elneren.data.model.community

import com.elneren.data.bean.creator.PostDeclarationV2Obj
import com.elneren.data.bean.feeds.FeedbackCateObj

data class CommunityPostContentSectionModel(
    override val content: CommunityPostContentModel? = null,
    override val linkContentConfig: LinkContentConfigModel? = null,
    val feedback: List<FeedbackCateObj?>? = null,
    val postDeclarationV2: PostDeclarationV2Obj? = null,
    val preloadThumbs: List<String>? = null,
    val preloadWebJsonContent: String? = null
) : IPostContentSectionModel
