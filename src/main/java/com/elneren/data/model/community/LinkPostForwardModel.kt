/*
 * Holds the share and forward options for one link post as a single immutable value: its status
 * and permission flags, share tips, extra actions and local action tags to leave out. It
 * implements CopyModel by overriding shareUrl, src, extra and msgType.
 */
package com.elneren.data.model.community

import com.google.gson.JsonObject
import com.elneren.data.bean.share.ActionObj
import com.elneren.data.model.share.CopyModel

/**
 * Only shareUrl must be given. Every flag defaults to false except canForward, which defaults to
 * true; msgType defaults to "38", excludedLocalActionTags to an empty list and each nullable field
 * to null.
 */
data class LinkPostForwardModel(
    val linkId: String? = null,

    override val shareUrl: String,
    val isGameComment: Boolean = false,
    val isForbid: Boolean = false,
    val isRollRoom: Boolean = false,
    val isVideo: Boolean = false,

    val canEdit: Boolean = false,
    val isAuthor: Boolean = false,
    val canForward: Boolean = true,
    val reported: Boolean = false,


    val basicPerms: Boolean = false,
    val advancePerms: Boolean = false,
    val superPerms: Boolean = false,
    val rootPerms: Boolean = false,
    val isHot: Boolean = false,
    val isNews: Boolean = false,
    val isRecommendable: Boolean = false,
    val isDisableComment: Boolean = false,
    val canChangeTop: Boolean = false,
    val isTop: Boolean = false,
    override val src: String? = null,
    override val extra: JsonObject? = null,

    val can_not_share_tips: String? = null,
    val can_not_share_chat_tips: String? = null,


    val extraActions: List<ActionObj>? = null,


    override val msgType: String = "38",
    val imgPath: String? = null,
    val canSyncSteam: Boolean = false,
    val steamProtocol: String? = null,
    val excludedLocalActionTags: List<String> = emptyList()
) : CopyModel
