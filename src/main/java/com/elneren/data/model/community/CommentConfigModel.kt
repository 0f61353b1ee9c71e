package com.elneren.data.model.community

/**
 * Comment settings of a post: comments switched off, the interaction list shown, and the page
 * value of the last comment request (used to continue paging).
 */
data class CommentConfigModel(
    val disableComment: Boolean = false,
    val showInteractList: Boolean = false,
    val lastReqPageVal: String? = null,
)
