/*
 * Caches the first page of one link's post detail so it can be shown without waiting, and keeps
 * that cached copy in step with comments added or deleted on the device. preloadFirstPage starts a
 * fetch in viewModelScope and tracks it in loadingJobs until it finishes. getPreloadedPost either
 * returns the cached post or waits for that fetch. addComment, addLocalReply and deleteComment
 * change the cached post only when their link matches currentCacheKey and a post is already
 * cached.
 */
package com.elneren.xiaoheihe.module.story.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.PostCommentSectionModel
import com.elneren.feature.community.usecase.FetchLinkPostDetailUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class StoryCommentPreloadViewModel @Inject constructor(
    private val fetchPostDetailUseCase: FetchLinkPostDetailUseCase,
) : ViewModel() {

    /**
     * Holds at most the one post for currentCacheKey, because switching links clears both maps.
     */
    private val preloadedPosts = LinkedHashMap<String, CommunityLinkPostModel>()
    private val loadingJobs = LinkedHashMap<String, Job>()
    /**
     * Every public method ignores a link other than this one; only preloadFirstPage changes it.
     */
    private var currentCacheKey: String? = null

    fun preloadFirstPage(linkId: String?, hSrc: String?) {
        val cacheKey = normalizeCacheKey(linkId) ?: return
        // Only one link is cached at a time; switching links drops the previous one.
        if (cacheKey != currentCacheKey) {
            clearCache()
            currentCacheKey = cacheKey
        }
        if (preloadedPosts.containsKey(cacheKey)) return
        val existingJob = loadingJobs[cacheKey]
        // A finished or cancelled job for the same key does not block a new fetch.
        if (existingJob != null && existingJob.isActive) return
        loadingJobs[cacheKey] = viewModelScope.launch {
            try {
                val result = fetchPostDetailUseCase(
                    cacheKey,
                    FIRST_PAGE,
                    null,
                    true,
                    null,
                    null,
                    null,
                    hSrc,
                    null,
                    null,
                    ZERO_OFFSET,
                    ZERO_OFFSET,
                    null,
                    "30",
                )
                // A failure, or a result of another type, leaves the cache empty, so
                // getPreloadedPost then returns null.
                result.onSuccess { post ->
                    (post as? CommunityLinkPostModel)?.let { preloadedPosts[cacheKey] = it }
                }
            } finally {
                // Removes the entry only if it is still this job, so the finally of a job
                // cancelled by clearCache cannot remove a newer job stored under the same key.
                if (loadingJobs[cacheKey] === coroutineContext[Job]) loadingJobs.remove(cacheKey)
            }
        }
    }

    /**
     * Returns null for any other link; while a fetch is running it suspends until that job
     * completes or is cancelled, then reads the cache again.
     */
    suspend fun getPreloadedPost(linkId: String?): CommunityLinkPostModel? {
        val cacheKey = normalizeCacheKey(linkId) ?: return null
        if (cacheKey != currentCacheKey) return null
        preloadedPosts[cacheKey]?.let { return it }
        loadingJobs[cacheKey]?.join()
        return preloadedPosts[cacheKey]
    }

    fun addLocalReply(linkId: String?, replyToCommentId: String?, reply: BBSCommentsObj?) {
        val cacheKey = normalizeCacheKey(linkId) ?: return
        if (cacheKey != currentCacheKey || reply == null) return

        val comment = reply.comment?.firstOrNull() ?: return
        val post = preloadedPosts[cacheKey] ?: return
        val section = post.commentSection ?: return
        val floors = section.postComments.orEmpty()
        var inserted = false
        for (floor in floors) {
            val floorComments = floor.comment ?: continue
            val root = floorComments.firstOrNull()
            // Compares against each floor's first comment and appends to every floor that matches,
            // not just the first one.
            if (replyToCommentId == root?.commentid) {
                comment.is_local = true
                comment.setExpanded(true)
                // Uses the comment's equals, so adding the same reply again does not duplicate it.
                if (floorComments.contains(comment).not()) {
                    floorComments.add(comment)
                }
                inserted = true
            }
        }
        if (inserted) {
            // The floor list was changed in place, so this stores the same post object again.
            preloadedPosts[cacheKey] = post
        }
    }

    private fun clearCache() {
        preloadedPosts.clear()
        loadingJobs.values.forEach(Job::cancel)
        loadingJobs.clear()
    }

    fun addComment(linkId: String?, comment: BBSCommentsObj?) {
        val cacheKey = normalizeCacheKey(linkId) ?: return
        if (cacheKey != currentCacheKey || comment == null) return
        val post = preloadedPosts[cacheKey] ?: return
        val firstComment = comment.comment?.firstOrNull()
        firstComment?.setExpanded(true)
        // Works on a copied list with the new comment at index 0, so floors [A, B] become [C, A,
        // B]; a missing section is replaced by a default one.
        val section = (post.commentSection ?: PostCommentSectionModel()).let { commentSection ->
            commentSection.copy(
                postComments = (commentSection.postComments.orEmpty().toMutableList().apply {
                    if (contains(comment).not()) {
                        add(0, comment)
                    }
                })
            )
        }
        preloadedPosts[cacheKey] = post.copy(commentSection = section)
    }

    fun deleteComment(linkId: String?, rootCommentId: String?, isRoot: Boolean) {
        val cacheKey = normalizeCacheKey(linkId) ?: return
        if (cacheKey != currentCacheKey || rootCommentId.isNullOrBlank()) return
        val post = preloadedPosts[cacheKey] ?: return
        val section = post.commentSection ?: return
        val floors = section.postComments.orEmpty().toMutableList()
        // Root deletes drop every floor whose first comment id matches, ignoring case; other
        // deletes stop at the first floor that lost a comment.
        val changed = if (isRoot) {
            floors.removeAll { floor ->
                floor.comment?.firstOrNull()?.commentid.equals(rootCommentId, ignoreCase = true)
            }
        } else {
            floors.any { floor ->
                floor.comment?.removeCommentById(rootCommentId) == true
            }
        }
        if (changed) {
            preloadedPosts[cacheKey] = post.copy(
                commentSection = section.copy(postComments = floors)
            )
        }
    }

    private fun normalizeCacheKey(linkId: String?): String? {
        // Null and blank ids both give null, which makes every caller return early.
        return linkId?.takeIf { it.isNotBlank() }
    }

    private fun MutableList<BBSCommentObj>.removeCommentById(commentId: String): Boolean {
        // Removes every comment in the floor with a matching id, ignoring case, and reports
        // whether any were removed.
        return removeAll { it.commentid.equals(commentId, ignoreCase = true) }
    }

    companion object {
        /**
         * The page number and offsets are passed as strings.
         */
        private const val FIRST_PAGE = "1"
        private const val ZERO_OFFSET = "0"
    }
}
