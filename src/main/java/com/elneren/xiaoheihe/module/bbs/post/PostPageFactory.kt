package com.elneren.xiaoheihe.module.bbs.post

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj

/**
 * Opens the page that shows a post of a given type: a video post its video page, web news and
 * wiki posts theirs, others the normal post page.
 */
object PostPageFactory {
    enum class PostType {
        NORMAL, VIDEO, WEB_NEWS, WIKI
    }

    @JvmStatic
    fun getIntent(context: Context, type: PostType, hSrc: String?, linkId: String?, linkTag: String?, hasVideo: String?, rootCommentId: String?): Intent {
        return Intent(context, when (type) {
            PostType.VIDEO -> VideoPostPageActivity::class.java
            PostType.WEB_NEWS -> WebNewsPostPageActivity::class.java
            PostType.WIKI -> WikiPostPageActivity::class.java
            else -> NormalPostPageActivity::class.java
        })
            .putExtra(BasePostPageActivity.ARG_H_SRC, hSrc)
            .putExtra(BasePostPageActivity.ARG_LINK_ID, linkId)
            .putExtra(NormalPostPageActivity.ARG_LINK_TAG, linkTag)
            .putExtra(NormalPostPageActivity.ARG_HAS_VIDEO, hasVideo)
            .putExtra(NormalPostPageActivity.ARG_ROOT_COMMENT_ID, rootCommentId)
            .putExtra(NormalPostPageActivity.ARG_POST_TYPE, type.name)
    }

    /** The page of [type] for what [param] names. */
    @JvmStatic
    fun getIntent(param: PostPageParam, type: PostType): Intent {
        val intent = getIntent(param.context, type, param.hSrc, param.linkId ?: param.wikiEntry?.link_id, param.linkTag, param.hasVideo, param.rootCommentId)
            .putExtra(BasePostPageActivity.ARG_PAGE_URL, param.pageUrl)
            .putExtra(BasePostPageActivity.ARG_START_POSITION, param.startPosition)
            .putExtra(WikiPostPageActivity.ARG_WIKI_ENTRY, param.wikiEntry)
        param.extraParams?.forEach { (key, value) -> intent.putExtra(key, value) }
        return intent
    }

    /** The link's page, with the opening page's extra parameters (kept as they come). */
    @JvmStatic
    fun startPostPage(context: Context, type: PostType, link: LinkInfoObj?, params: Map<String, String>?) {
        val intent = getIntent(context, type, null, link?.linkid, link?.link_tag, link?.has_video, null)
        params?.forEach { (key, value) -> intent.putExtra(key, value) }
        context.startActivity(intent)
    }
}
