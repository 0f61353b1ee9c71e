package com.elneren.xiaoheihe.module.bbs.post

import android.content.Context
import com.elneren.xiaoheihe.bean.bbs.WikiEntryObj

/**
 * What a post's page is opened with ([PostPageFactory.getIntent]): the link and the page that
 * opened it, the comment to show, the opening page's extra parameters, the video's start position
 * and, for a wiki post, the wiki entry.
 */
class PostPageParam(
    val context: Context,
    val hSrc: String?,
    val linkId: String?,
    val linkTag: String?,
    val hasVideo: String?,
    val rootCommentId: String?,
    val pageUrl: String?,
    val extraParams: Map<String, String>?,
    val startPosition: Long,
    val wikiEntry: WikiEntryObj?
)
