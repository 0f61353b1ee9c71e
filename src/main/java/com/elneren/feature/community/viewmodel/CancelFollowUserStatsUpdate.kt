/*
 * Maps post interaction stats to a copy carrying a new follow status, leaving every other field
 * unchanged.
 */
package com.elneren.feature.community.viewmodel

import com.elneren.data.bean.community.UserFollowState
import com.elneren.data.model.community.PostInteractStatsModel
import com.elneren.xiaoheihe.utils.NumberUtils

internal class CancelFollowUserStatsUpdate(private val targetFollowStatus: String) :
    Function1<PostInteractStatsModel, PostInteractStatsModel> {
    /**
     * The status string is first parsed to a number, and that number is then looked up as a follow
     * state.
     */
    override fun invoke(p1: PostInteractStatsModel): PostInteractStatsModel =
        p1.copy(followStatus = UserFollowState.fromCode(NumberUtils.parseInt(targetFollowStatus)))

}
