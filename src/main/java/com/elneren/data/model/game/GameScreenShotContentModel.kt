package com.elneren.data.model.game

import com.elneren.data.model.share.IShareContentModel

data class GameScreenShotContentModel(
    override val contentId: String,
    val filePath: String? = null,
): IShareContentModel {
    /**
     * Only img differs from the interface defaults; when filePath is null it falls back to
     * shareImg.
     */
    override val shareUrl: String? get() = super.shareUrl
    override val shareTitle get() = super.shareTitle
    override val shareDesc get() = super.shareDesc
    override val shareImg get() = super.shareImg
    // Prefer the local screenshot file, falling back to the share image
    override val img: String? get() = this.filePath ?: this.shareImg
}
