/*
 * Data holder implementing IShareModel with optional share content, config and listener, each
 * defaulting to null.
 */
package com.elneren.data.model.community

import com.elneren.data.model.share.IShareListener
import com.elneren.data.model.share.IShareModel

data class PostShareModel(
    override val shareContent: PostShareContentModel? = null,
    override val shareConfig: PostShareConfigModel? = null,
    override val shareListener: IShareListener? = null
) : IShareModel
