/*
 * Groups a post's comments, its pinned comment, its comment settings and its entry descriptor.
 */
package com.elneren.data.model.community

import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.xiaoheihe.bean.KeyDescObj

data class PostCommentSectionModel(
    val postComments: List<BBSCommentsObj>? = null,
    val pinnedPostComment: BBSCommentsObj? = null,
    val commentConfig: CommentConfigModel? = null,
    val commentEntry: KeyDescObj? = null
)

/**
 * Gives "1" only when disableComment is true; a null model, config or flag gives "0".
 */
val PostCommentSectionModel?.commentState: String
    get() = if (this?.commentConfig?.disableComment == true) "1" else "0"
