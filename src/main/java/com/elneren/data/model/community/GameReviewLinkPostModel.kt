/*
 * Describes a game review link post as an ILinkPostModel. Only metaInfo must be given; the
 * content, comment, share and interaction stats sections each default to null.
 */
package com.elneren.data.model.community

import com.elneren.data.model.game.GameReviewPostShareModel

data class GameReviewLinkPostModel(
    override val metaInfo: LinkPostMetaInfoModel,
    override val postContentSection: GameReviewPostContentSectionModel? = null,
    override val commentSection: PostCommentSectionModel? = null,
    override val share: GameReviewPostShareModel? = null,
    override val interactStats: PostInteractStatsModel? = null
) : ILinkPostModel
