/*
 * Returns a copy of the post interaction stats with saveCnt raised by one and other fields
 * unchanged.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import com.elneren.data.model.community.PostInteractStatsModel

class FavourCountIncrementer : (PostInteractStatsModel) -> PostInteractStatsModel {
    override fun invoke(model: PostInteractStatsModel): PostInteractStatsModel =
        model.copy(saveCnt = model.saveCnt + 1)
}
