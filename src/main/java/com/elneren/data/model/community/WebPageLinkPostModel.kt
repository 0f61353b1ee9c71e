/*
 * Web-page link post meeting the ILinkPostModel contract; only metaInfo is required, while
 * content, comments, share and interaction stats default to null.
 */
package com.elneren.data.model.community

import com.elneren.data.model.share.IShareModel

data class WebPageLinkPostModel(
    override val metaInfo: LinkPostMetaInfoModel,

    override val postContentSection: WebPagePostContentSectionModel? = null,

    override val commentSection: PostCommentSectionModel? = null,

    override val share: IShareModel? = null,
    override val interactStats: PostInteractStatsModel? = null
) : ILinkPostModel
