/*
 * Carries the id, link, title, description and image of a shared post through the
 * IShareContentModel interface.
 */
package com.elneren.data.model.community

import com.elneren.data.model.share.IShareContentModel

/**
 * <p> 帖子分享 - 相关内容数据信息 </p>
 */
data class PostShareContentModel(
    override val contentId: String,
    override val shareUrl: String? = null,
    override val shareTitle: String? = null,
    override val shareDesc: String? = null,
    override val shareImg: String? = null
) : IShareContentModel {
    /**
     * Delegates to the interface's own img getter without changing its result.
     */
    override val img: String?
        get() = super.img
}
