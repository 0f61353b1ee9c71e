/*
 * Link post configuration covering like animation keys, visibility, an edit flag, pinning, action
 * options and follow prompts.
 */
package com.elneren.data.model.community

import com.elneren.data.bean.community.BBSFollowTipObj
import com.elneren.hbshare.bean.PostOptionObj

/**
 * Only visibility, pinning and the follow-tip flag are non-null; they default to all visible,
 * disabled and false.
 */
data class LinkContentConfigModel(
    val likeLottieKey: String? = null,
    val spLikeKey: String? = null,
    val viewLimit: PostVisibilitySettings = PostVisibilitySettings.ALL_VISIBLE,
    val canEdit: String? = null,
    val pinPostSettings: PinPostSettings = PinPostSettings.DISABLE,
    val linkActionList: List<PostOptionObj>? = null,
    val followTipAfterInteraction: Boolean = false,
    val followUserTips: BBSFollowTipObj? = null
)
