/*
 * Marks post stats as no longer saved and lowers the save count by one, but never below zero, so a
 * count of 0 stays 0.
 */
package com.elneren.feature.community.viewmodel

import com.elneren.data.model.community.PostInteractStatsModel

internal object RemoveSavedPostStatsUpdate : Function1<PostInteractStatsModel, PostInteractStatsModel> {
    override fun invoke(p1: PostInteractStatsModel): PostInteractStatsModel =
        p1.copy(
            isSaved = false,
            saveCnt = (p1.saveCnt - 1).coerceAtLeast(0)
        )

}
