/*
 * Contract for a link post: nullable stats, share, comments and content section, plus meta info
 * that is never null.
 */
package com.elneren.data.model.community

import com.elneren.data.model.share.IShareModel

interface ILinkPostModel {
    val interactStats: PostInteractStatsModel?
    val share: IShareModel?
    val commentSection: PostCommentSectionModel?
    val postContentSection: IPostContentSectionModel?
    val metaInfo: LinkPostMetaInfoModel
}
