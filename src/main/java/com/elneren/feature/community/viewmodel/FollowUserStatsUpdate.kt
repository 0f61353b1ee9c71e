/*
 * Maps post interaction stats to a copy whose follow status is parsed from the target code string,
 * leaving every other field unchanged.
 */
package com.elneren.feature.community.viewmodel

import com.elneren.data.bean.community.UserFollowState
import com.elneren.data.model.community.PostInteractStatsModel
import com.elneren.xiaoheihe.utils.NumberUtils

internal class FollowUserStatsUpdate(private val targetFollowStatus: String) :
    Function1<PostInteractStatsModel, PostInteractStatsModel> {
    override fun invoke(p1: PostInteractStatsModel): PostInteractStatsModel =
        p1.copy(followStatus = UserFollowState.fromCode(NumberUtils.parseInt(targetFollowStatus)))

}
