package com.elneren.data.model.common

import com.elneren.data.model.share.IShareConfigModel

/** An image is shared as the image alone, with no link to copy. */
data class ImageShareConfigModel(
    override val canCopyUrl: Boolean = false,
    override val onlyShareImage: Boolean = true
) : IShareConfigModel
