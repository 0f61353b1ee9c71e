package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import com.elneren.data.model.community.CommentConfigModel
import com.elneren.xiaoheihe.utils.StringUtils
import kotlin.jvm.internal.Ref

/**
 * 评论状态变化后，按 [isDiableComment] 更新帖子的评论配置。
 */
internal class CommentConfigUpdate(private val isDiableComment: Ref.ObjectRef<String>): (CommentConfigModel) -> CommentConfigModel {
    /**
     * Reads the ref's element when invoked, so later changes to it apply; StringUtils.isTrue decides
     * the flag.
     */
    private fun updateCommentConfig(model: CommentConfigModel) = model.copy(disableComment = StringUtils.isTrue(isDiableComment.element))

    override fun invoke(model: CommentConfigModel): CommentConfigModel {
        return updateCommentConfig(model)
    }
}
