/*
 * Bundles optional image share content, share config and a listener into a single IShareModel
 * value.
 */
package com.elneren.data.model.common

import com.elneren.data.model.share.IShareListener
import com.elneren.data.model.share.IShareModel

/**
 * Each of the three properties overrides an IShareModel member and may be null.
 */
data class ImageShareModel(override val shareContent: ImageShareContentModel?,
                           override val shareConfig: ImageShareConfigModel?,
                           override val shareListener: IShareListener?) : IShareModel
