package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.data.model.community.PostInteractStatsModel

internal object SaveCountUpdater : Function1<PostInteractStatsModel, PostInteractStatsModel> {
    // Saving adds one to the count, unsaving removes one without going below zero.
    override fun invoke(stats: PostInteractStatsModel): PostInteractStatsModel {
        // Example: saveCnt 5 with isSaved true gives 6; saveCnt 0 with isSaved false stays 0.
        return stats.copy(
            saveCnt = if (stats.isSaved) stats.saveCnt + 1 else (stats.saveCnt - 1).coerceAtLeast(0)
        )
    }
}
