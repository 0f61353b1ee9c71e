/*
 * Applies a like or an unlike to post interaction stats and returns an updated copy.
 */
package com.elneren.feature.community.viewmodel

import com.elneren.data.model.community.PostInteractStatsModel

internal class ChangePostLikeStatsUpdate(private val targetLikeStatus: Boolean) :
    Function1<PostInteractStatsModel, PostInteractStatsModel> {
    override fun invoke(p1: PostInteractStatsModel): PostInteractStatsModel {
        // Unliking never takes the count below zero, so 5 becomes 4 and 0 stays 0.
        val likeCnt = if (targetLikeStatus) p1.likeCnt + 1 else (p1.likeCnt - 1).coerceAtLeast(0)
        return p1.copy(isLiked = targetLikeStatus, likeCnt = likeCnt)
    }

}
