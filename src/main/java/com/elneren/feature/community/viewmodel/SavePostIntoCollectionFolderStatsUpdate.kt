/*
 * Marks post stats as saved and raises the save count by one, returning a new copy rather than
 * changing the input.
 */
package com.elneren.feature.community.viewmodel

import com.elneren.data.model.community.PostInteractStatsModel

internal object SavePostIntoCollectionFolderStatsUpdate : Function1<PostInteractStatsModel, PostInteractStatsModel> {
    override fun invoke(p1: PostInteractStatsModel): PostInteractStatsModel =
        p1.copy(
            isSaved = true,
            saveCnt = p1.saveCnt + 1
        )

}
