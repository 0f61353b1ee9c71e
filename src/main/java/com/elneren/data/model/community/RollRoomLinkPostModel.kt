/*
 * Link post model implementing ILinkPostModel, with its content section narrowed to
 * RollRoomPostContentSectionModel.
 */
package com.elneren.data.model.community

import com.elneren.data.model.share.IShareModel

/**
 * Only metaInfo is required; every other section defaults to null, and share accepts any
 * IShareModel.
 */
data class RollRoomLinkPostModel(
    override val metaInfo: LinkPostMetaInfoModel,
    override val postContentSection: RollRoomPostContentSectionModel? = null,
    override val commentSection: PostCommentSectionModel? = null,
    override val share: IShareModel? = null,
    override val interactStats: PostInteractStatsModel? = null
) : ILinkPostModel
