/*
 * Holds the share data for a game review, namely its content id, comment count, download field and
 * play state, as an IShareContentModel.
 */
package com.elneren.data.model.game

import com.elneren.data.model.share.IShareContentModel

data class GameReviewShareContentModel(
    override val contentId: String,
    val gameCommentNum: Int = 0,
    val ixrilinDownload: String? = null,
    val playState: String? = null
) : IShareContentModel {
    /**
     * These five getters take their values from IShareContentModel's default implementations, not
     * from constructor fields.
     */
    override val shareUrl: String? get() = super.shareUrl
    override val shareTitle get() = super.shareTitle
    override val shareDesc get() = super.shareDesc
    override val shareImg get() = super.shareImg
    override val img get() = super.img
}
