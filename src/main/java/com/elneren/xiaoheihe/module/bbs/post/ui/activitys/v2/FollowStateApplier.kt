/*
 * Maps post interaction stats to a copy whose follow state comes from the held state.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import com.elneren.data.bean.community.UserFollowState
import com.elneren.data.model.community.PostInteractStatsModel

/**
 * 收到关注状态广播后，更新帖子互动状态中的关注状态。
 */
internal class FollowStateApplier(private val followStatus: UserFollowState) : (PostInteractStatsModel) -> PostInteractStatsModel {
    /**
     * The held state is first passed through getNewStateAfterFollow, not copied in directly.
     */
    override fun invoke(model: PostInteractStatsModel): PostInteractStatsModel =
        model.copy(followStatus = UserFollowState.getNewStateAfterFollow(this.followStatus))
}
