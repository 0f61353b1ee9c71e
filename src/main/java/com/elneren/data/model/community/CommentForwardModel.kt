/*
 * Carries the data needed to forward or share one community comment. Through LocalModel and
 * SaveImageModel it holds a share URL, an optional image path and reporting fields, next to
 * per-comment boolean flags.
 */
package com.elneren.data.model.community

import com.google.gson.JsonObject
import com.elneren.data.model.share.LocalModel
import com.elneren.data.model.share.SaveImageModel

/**
 * Only canForward and enableEmpty default to true, every other flag starts false, and msgType
 * defaults to "37".
 */
data class CommentForwardModel(
        override val shareUrl: String,
        val content: String? = null,
        override val imgPath: String? = null,
        override val msgType: String = "37",
        override val reportedSrc: String? = null,
        override val reportedExtra: JsonObject? = null,
        val canForward: Boolean = true,
        val canDelete: Boolean = false,
        val hasAdvancePermission: Boolean = false,
        val hasBasicPermission: Boolean = false,
        val canDelImg: Boolean = false,
        val canPutCommentToBottom: Boolean = false,
        val canTopComment: Boolean = false, // 是否能置顶评论
        val topComment: Boolean = false, // 是否置顶评论
        val addExpression: Boolean = false,
        override val enableEmpty: Boolean = true) : LocalModel, SaveImageModel  {
    /**
     * Resolves addition through the qualified super call, so LocalModel's implementation supplies
     * the value.
     */
    override val addition: String?
        get() = super<LocalModel>.addition
}
