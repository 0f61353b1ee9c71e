/*
 * Read-only shortcuts on a link post: the author fields come from metaInfo, the title comes from
 * the content section, and the style checks compare metaInfo.linkStyle.
 */
package com.elneren.data.model.community

val ILinkPostModel.authorIdStr: String?
    get() = metaInfo.author?.userid

val ILinkPostModel.linkTitle: String?
    get() = postContentSection?.content?.title

val ILinkPostModel.authorName: String?
    get() = metaInfo.author?.username

val ILinkPostModel.linkIdStr: String
    get() = metaInfo.linkId.toString()

/**
 * Accepts a null post and returns false for it instead of throwing.
 */
val ILinkPostModel?.isPictureTextPost: Boolean
    get() = this?.metaInfo?.linkStyle == LinkStyle.PIC_TEXT_LINK

val ILinkPostModel?.isGameCommentPost: Boolean
    get() = this?.metaInfo?.linkStyle == LinkStyle.GAME_COMMENT_LINK

val ILinkPostModel?.isWebArticlePost: Boolean
    get() = this?.metaInfo?.linkStyle == LinkStyle.WEB_ARTICLE_LINK

/**
 * Falls back to ALL_VISIBLE when the content section, its config or its viewLimit is null.
 */
val ILinkPostModel.postContentViewLimit: PostVisibilitySettings
    get() = postContentSection?.linkContentConfig?.viewLimit ?: PostVisibilitySettings.ALL_VISIBLE
