/*
 * Returns a copy of the interact-stats model with only followStatus replaced, parsed from the
 * numeric code string given at construction.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.data.bean.community.UserFollowState
import com.elneren.data.model.community.PostInteractStatsModel
import com.elneren.xiaoheihe.utils.NumberUtils

class FollowStateUpdater(private val followStatus: String?) : Function1<PostInteractStatsModel, PostInteractStatsModel> {
    override fun invoke(old: PostInteractStatsModel): PostInteractStatsModel =
        old.copy(followStatus = UserFollowState.fromCode(NumberUtils.parseInt(followStatus)))
}
