/*
 * Implements CommunityNetworkDataSource by forwarding each call to a Retrofit CommunityNetworkApi
 * service and unwrapping the response it returns. getSubComments and getLinkTreeV2 return the
 * response's result, comboCommunityPost returns result and msg together, and the other calls
 * return only msg. The service is built lazily on first use, so constructing this singleton does
 * no network setup, and every caller then shares that one service.
 */
package com.elneren.common.common.datasource

import com.elneren.xiaoheihe.bean.bbs.BBSSubCommentsObj
import com.elneren.data.bean.community.ComboObj
import com.elneren.data.bean.community.LinkTreeDto
import com.elneren.hbcommon.network.ApiModule
import com.elneren.hbcommon.network.NetworkConfig
import javax.inject.Provider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RetrofitCommunityNetwork @Inject constructor(
    apiModule: Provider<ApiModule>,
) : CommunityNetworkDataSource {
    /**
     * The service is created once, on first access, from the module's base URL and a client built
     * with NetworkConfig.DEFAULT; Kotlin's default lazy is synchronized, so concurrent first calls
     * still build it only once.
     */
    private val networkApi = lazy { apiModule.get().createRetrofit(apiModule.get().baseUrl(), apiModule.get().createClient(NetworkConfig.DEFAULT, true)).create(CommunityNetworkApi::class.java) }

    /**
     * Going through this getter ensures every request triggers, or reuses, the single lazy
     * initialization.
     */
    private val _networkApi get() = networkApi.value

    override suspend fun getSubComments(linkId: String?, commentId: String?, sortType: String?, pageToken: String?): BBSSubCommentsObj? {
        return _networkApi.getSubComments(linkId, commentId, sortType, pageToken).result
    }

    override suspend fun getLinkTreeV2(
        linkId: String?,
        userId: String?,
        commentId: String?,
        parentId: String?,
        replyId: String?,
        sort: String,
        cursor: String?,
        limit: String?,
        filter: String?,
        tag: String?,
        headers: Map<String, String>,
    ): LinkTreeDto? {
        // Caller-supplied headers are forwarded per request, alongside the nullable query values
        // passed through unchanged.
        return _networkApi.getLinkTreeV2(
            linkId,
            userId,
            commentId,
            parentId,
            replyId,
            sort,
            cursor,
            limit,
            filter,
            tag,
            headers
        ).result
    }

    override suspend fun cancelFollowPostAuthor(userId: String?, authorId: String?): String? {
        return _networkApi.cancelFollowPostAuthor(userId, authorId).msg
    }

    override suspend fun deleteLinkPost(postId: String?): String? {
        return _networkApi.deleteLinkPost(postId).msg
    }

    override suspend fun updateLinkPostViewLimit(postId: String?, limit: String): String? {
        return _networkApi.updateLinkPostViewLimit(postId, limit).msg
    }

    /**
     * Both fields come from one request, so a caller can read msg even when result is null.
     */
    override suspend fun comboCommunityPost(postId: String?, userId: String?): Pair<ComboObj?, String?> {
        val response = _networkApi.comboCommunityPost(postId, userId)
        return Pair(response.result, response.msg)
    }

    override suspend fun removeSavedLinkPost(userId: String, postId: String?, headers: Map<String, String>): String? {
        // Shares postFolderAction with savePostIntoFolder; this call sends action "2" with no
        // folder id, while that one sends "1" with a folder id.
        return _networkApi.postFolderAction(
            postId,
            userId,
            null,
            "2",
            null,
            headers,
        ).msg
    }

    override suspend fun followPostAuthor(userId: String?, authorId: String?): String? {
        return _networkApi.followPostAuthor(
            userId,
            null,
            authorId,
        ).msg
    }

    override suspend fun savePostIntoFolder(userId: String, folderId: String?, postId: String?, headers: Map<String, String>): String? {
        return _networkApi.postFolderAction(
            postId,
            userId,
            null,
            "1",
            folderId,
            headers,
        ).msg
    }

    override suspend fun changeLinkPostLikeState(userId: String?, postId: String, liked: Boolean, headers: Map<String, String>): String? {
        // The boolean is encoded as a string, e.g. liked = true sends "1" and false sends "0".
        val vote = if (liked) "1" else "0"
        return _networkApi.changeLinkPostLikeState(userId, postId, vote, headers).msg
    }
}
