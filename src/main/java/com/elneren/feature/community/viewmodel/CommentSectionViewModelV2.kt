/*
 * Holds the state and side effects of a post's comment section, driven by intents. Each intent
 * sent through sendIntent goes into an unbounded channel. One collector, started at construction,
 * runs reduceIntent on the state and then handles the intent's side effect in a coroutine of its
 * own. The handlers change the comment objects carried by the intent in place, log an event and
 * report each change through the effect flow. hSrc and hideCy are passed with every sub-comment
 * request, so they should be set before loads.
 */
package com.elneren.feature.community.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.feature.community.repository.LinkPostRepository
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.hbcommon.base.BaseViewModel
import com.elneren.hbcommon.utils.ValueUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.module.bbs.CommentIntent
import com.elneren.xiaoheihe.module.bbs.CommentListEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommentSectionViewModelV2 @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val linkPostRepository: LinkPostRepository,
) : BaseViewModel() {

    companion object {
        private const val TAG = "CommentSectionVM-dbg"
    }

    // region States and Channels
    private val state = MutableStateFlow(CommentState())
    val uiState: StateFlow<CommentState> = state.asStateFlow()

    /**
     * Unlimited capacity, so sending an intent never waits for room in the channel.
     */
    private val intentChannel = Channel<CommentIntent>(Channel.UNLIMITED)

    private val effectChannel = Channel<CommentListEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow allows several collectors, but each effect reaches only one of them.
     */
    val effects = effectChannel.receiveAsFlow()

    // region 用于评论接口
    private var hSrc: String? = null

    /**
     * Read on every sub-comment request, so a change affects later loads only.
     */
    fun setHSrc(hSrc: String?) {
        Log.d(TAG, "setHSrc: $hSrc")
        this.hSrc = hSrc
    }

    /**
     * Defaults to "0" until set, and is sent as it stands with each sub-comment request.
     */
    private var hideCy: String = "0"
    fun setHideCy(hideCy: String) {
        Log.d(TAG, "setHideCy: $hideCy")
        this.hideCy = hideCy
    }

    // endregion

    private var activeChecker: (() -> Boolean)? = null

    fun setActiveChecker(activeChecker: () -> Boolean) {
        this.activeChecker = activeChecker
    }

    /**
     * Starts the only collector of the intent channel before any intent can be sent.
     */
    init {
        processIntents()
    }

    /**
     * A null model, or a count of zero or less, gives the bare label. A count of 12 gives the
     * label followed by " 12".
     */
    fun formatCommentCount(linkModel: CommunityLinkPostModel?): String {
        var resultText = "评论"
        val commentCount = linkModel?.interactStats?.commentCnt ?: 0
        if (commentCount > 0) {
            resultText = "$resultText $commentCount"
        }
        return resultText
    }
    // endregion

    // region Intent 接口
    fun sendIntent(intent: CommentIntent) {
        // Each call launches its own coroutine only to call the suspending send.
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    private fun processIntents() {
        viewModelScope.launch {
            // consumeAsFlow allows one collection, and this is it. Collection ends only when
            // viewModelScope is cancelled.
            intentChannel.consumeAsFlow().collect { intent ->
                state.update { reduceIntent(it, intent) }
                // Launches and returns at once, so the next intent is reduced without waiting for
                // this one's network call.
                handleIntentSideEffectsAndBusinessLogic(intent)
            }
        }
    }
    // endregion

    // region 子评论
    /**
     * 更新内存中的列表
     */
    private suspend fun loadMoreSubComments(intent: CommentIntent.LoadMoreSubComments) {
        // Logs the page count from before this load.
        val obj = JsonObject()
        obj.addProperty("link_id", intent.postId)
        obj.addProperty("comment_id", intent.commentId)
        obj.addProperty("load_page", intent.rootComment.subCommentLoadPageCnt)
        EventLogManager.d("4", "/bbs/link/comment/expand", null, obj)

        state.update {
            it.copy(isLoadingSubComments = true)
        }

        intent.rootComment.isLoadingSubComments = true

        // Counts the loads since the start or the last fold. The page sent to the server comes
        // from intent.newPage, not this counter.
        intent.rootComment.subCommentLoadPageCnt += 1

        if (intent.rootComment.subCommentLoadPageCnt == 1) {
            // This runs only on the first load since the start or the last fold, so it captures the
            // replies shown before that load. The size minus the root gives the count, floored at 0 for an empty
            // or absent list. Example: 4 entries gives 3.
            val originalSubCommentCnt = (intent.rootComment.comment?.size?.minus(1) ?: 0).coerceAtLeast(0)
            intent.rootComment.originalSubCommentCnt = originalSubCommentCnt
        }

        // Sent before the request so the list can show the root as loading. It is sent again with
        // the flag cleared on failure.
        effectChannel.send(CommentListEvent.LoadingSubComments(intent.rootComment))

        // Wraps the request so a failure clears the loading flags and is emitted as
        // SubCommentsError instead of ending the coroutine.
        val result = runCatching {
            linkPostRepository.getSubComments(
                commentId = intent.commentId,
                page = intent.newPage,
                hSrc = hSrc,
                hideCy = hideCy
            )
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            // 直接更新内存
            state.update {
                it.copy(isLoadingSubComments = false)
            }
            intent.rootComment.isLoadingSubComments = false

            effectChannel.send(CommentListEvent.LoadingSubComments(intent.rootComment))
            effectChannel.send(CommentListEvent.SubCommentsError(error))
            HBLog.warn("[$TAG][getSubComments] failed, ", error)
            return
        }

        val response = result.getOrNull()

        // 直接更新内存
        state.update {
            it.copy(isLoadingSubComments = false)
        }
        intent.rootComment.isLoadingSubComments = false

        intent.rootComment.setHasMoreSubComments(ValueUtils.isTrue(response?.has_more))

        // 更新第一条评论的分页信息
        intent.rootComment.comment?.getOrNull(0)?.apply {
            has_more = response?.has_more
            is_loaded = true
        }

        // Appends only replies not already in the list by equality, so an overlapping page adds no
        // duplicates and keeps the server's order.
        response?.comments?.forEach { comment ->
            if (intent.rootComment.comment?.contains(comment) == false) {
                intent.rootComment.comment?.add(comment)
            }
        }

        effectChannel.send(CommentListEvent.SubCommentsLoaded(intent.rootComment))
    }

    private suspend fun foldSubComments(intent: CommentIntent.FoldSubComments) {
        val obj = JsonObject()
        obj.addProperty("link_id", intent.postId)
        obj.addProperty("comment_id", intent.commentId)
        obj.addProperty("load_page", intent.rootComment.subCommentLoadPageCnt)
        EventLogManager.d("4", "/bbs/link/comment/fold", null, obj)

        // Keeps the root plus the replies shown before expanding. With originalSubCommentCnt 3 the
        // first 4 entries are kept, so a list of 9 shrinks to 4.
        val childCount = intent.rootComment.originalSubCommentCnt.coerceAtLeast(0) + 1
        val noMore = intent.rootComment.comment?.take(childCount) ?: emptyList()

        // retainAll keeps every entry equal to one of the kept ones, so a later duplicate of a
        // kept entry would also stay.
        intent.rootComment.comment?.retainAll(noMore)

        // Resets the counter so the next load counts as the first again and captures the original
        // reply count anew. The more-replies flag is set again too.
        intent.rootComment.subCommentLoadPageCnt = 0
        intent.rootComment.setHasMoreSubComments(true)

        effectChannel.send(CommentListEvent.SubCommentsFolded(intent.rootComment))
    }

    private suspend fun expandItem(intent: CommentIntent.ExpandItem) {
        val obj = JsonObject()
        obj.addProperty("link_id", intent.postId)
        obj.addProperty("comment_id", intent.comment.commentid)
        EventLogManager.d("4", "/bbs/link/comment/item/expand", null, obj)

        // Changes the comment in place. The event carries the root, so the UI redraws that root's
        // whole block.
        intent.comment.isExpanded = true

        effectChannel.send(CommentListEvent.ItemExpanded(intent.rootComment))
    }

    private suspend fun foldItem(intent: CommentIntent.FoldItem) {
        val obj = JsonObject()
        obj.addProperty("link_id", intent.postId)
        obj.addProperty("comment_id", intent.comment.commentid)
        EventLogManager.d("4", "/bbs/link/comment/item/fold", null, obj)

        intent.comment.isExpanded = false

        effectChannel.send(CommentListEvent.ItemFolded(intent.rootComment))
    }
    // endregion


    private fun handleIntentSideEffectsAndBusinessLogic(intent: CommentIntent) {
        // Catches anything the handlers throw and logs it, so one failing intent does not stop
        // later ones. Request failures are already handled inside loadMoreSubComments.
        viewModelScope.launch {
            try {
                when(intent) {
                    is CommentIntent.FoldItem -> {
                        foldItem(intent)
                    }
                    is CommentIntent.ExpandItem -> {
                        expandItem(intent)
                    }
                    is CommentIntent.FoldSubComments -> {
                        foldSubComments(intent)
                    }
                    is CommentIntent.LoadMoreSubComments -> {
                        loadMoreSubComments(intent)
                    }
                }
            } catch (e: Throwable) {
                HBLog.warn("[$TAG][handleIntentSideEffectsAndBusinessLogic] handle intent($intent) failed ", e)
            }

        }
    }

    /**
     * 同步方法 更新UI相关的状态（CommentState），例如是否正在加载
     */
    private fun reduceIntent(currentState: CommentState, intent: CommentIntent): CommentState {
        // Every intent leaves the state unchanged here. The loading flag in the state is set
        // directly by loadMoreSubComments.
        return when (intent) {
            else -> {
                currentState
            }
        }
    }
}
