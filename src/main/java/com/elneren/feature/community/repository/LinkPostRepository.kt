/*
 * Forwards community link-post requests to a CommunityNetworkDataSource: loading a post's detail,
 * following authors, liking, combo, fetching sub-comments, changing visibility, deleting and
 * saving posts to folders. The detail call converts the data source's response through
 * LinkPostMapper into an ILinkPostModel. Each other method moves its call onto Dispatchers.IO and
 * hands back the data source's result unchanged.
 */
package com.elneren.feature.community.repository

import com.elneren.common.common.datasource.CommunityNetworkDataSource
import com.elneren.data.model.community.ILinkPostModel
import com.elneren.data.model.community.PostVisibilitySettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.feature.community.repository.mapper.LinkPostMapper

/**
 * Provided as a singleton, so every injector shares this instance; its only state is the injected
 * data source.
 */
@Singleton
class LinkPostRepository @Inject constructor(
    private val dataSource: CommunityNetworkDataSource,
) {

    suspend fun getLinkPostDetail(
        entityId: String?,
        h_src: String?,
        comment_id: String?,
        extraParams: Map<String, String>,
        platform: String?,
        sort: String?,
        page_size: String?,
        page_token: String?,
        page_time: String?,
        version: String,
        ext: String?
    ): ILinkPostModel? {

        // The data source takes these arguments in a different order (platform first, then ext and
        // version before the paging values), so changes to either signature must keep this call
        // aligned.
        return LinkPostMapper.toLinkPostModel(
            dataSource.getLinkPostDetail(
                platform, entityId, h_src, comment_id, ext, version, sort, page_size, page_token,
                page_time, extraParams
            )
        )
    }

    /**
     * withContext returns the data source's result, so callers get it back while the caller's own
     * coroutine context stays as it was.
     */
    suspend fun followPostAuthor(authorUserId: String?, hSrc: String?) = withContext(Dispatchers.IO) {
        dataSource.followPostAuthor(authorUserId, hSrc)
    }

    suspend fun cancelFollowPostAuthor(authorUserId: String?, hSrc: String?) = withContext(Dispatchers.IO) {
        dataSource.cancelFollowPostAuthor(authorUserId, hSrc)
    }

    suspend fun updateLinkPostViewLimit(linkId: String?, viewLimit: PostVisibilitySettings) = withContext(Dispatchers.IO) {
        // Sends the setting's value field as the limit, not the PostVisibilitySettings object
        // itself.
        dataSource.updateLinkPostViewLimit(
            linkId = linkId,
            limit = viewLimit.value
        )
    }

    suspend fun changeLinkPostLikeState(hSrc: String?, linkId: String, isLike: Boolean, params: Map<String, String>) = withContext(Dispatchers.IO) {
        dataSource.changeLinkPostLikeState(hSrc, linkId, isLike, params)
    }

    suspend fun getSubComments(rootCommentId: String?, lastval: String?, hSrc: String?, hideCy: String?) = withContext(Dispatchers.IO) {
        dataSource.getSubComments(rootCommentId, lastval, hSrc, hideCy)
    }

    suspend fun comboCommunityPost(linkId: String?, hSrc: String?) = withContext(Dispatchers.IO) {
        dataSource.comboCommunityPost(linkId, hSrc)
    }

    suspend fun deleteLinkPost(linkId: String) = withContext(Dispatchers.IO) {
        dataSource.deleteLinkPost(linkId)
    }

    suspend fun savePostIntoFolder(linkId: String, folderId: String?, hSrc: String?, params: Map<String, String>) = withContext(Dispatchers.IO) {
        dataSource.savePostIntoFolder(linkId, folderId, hSrc, params)
    }

    suspend fun removeSavedLinkPost(linkId: String, hSrc: String?, params: Map<String, String>) = withContext(Dispatchers.IO) {
        dataSource.removeSavedLinkPost(linkId, hSrc, params)
    }
}
