package com.elneren.data.model.common

import com.elneren.data.model.share.IShareContentModel

/** An image to share: its id and where the image is (a file path or a link). */
data class ImageShareContentModel(
    override val contentId: String,
    override val shareImg: String? = null
) : IShareContentModel
