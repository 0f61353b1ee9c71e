/*
 * Turns comment-section intents into in-place changes on comment objects and into list events for
 * the UI. sendIntent queues each intent on an unbounded channel, and one coroutine started from
 * init drains that channel. Each intent passes through reduce, then gets its own coroutine that
 * runs the load, fold, expand or collapse handler. Each handler logs an analytics event, changes
 * the comment objects it was given, and emits a CommentListEvent read through getEffects. getState
 * exposes an isLoading flag that is toggled around sub-comment requests, and setHSrc and setHideCy
 * supply values sent with every later request.
 */
package com.elneren.xiaoheihe.module.bbs

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elneren.feature.community.viewmodel.CommentState
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.base.BaseViewModel
import com.elneren.hbcommon.utils.orFalse
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.network.CommentApi
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.module.bbs.CommentIntent
import com.elneren.xiaoheihe.module.bbs.CommentListEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Comment section view model.
 *
 * 处理评论区的 [CommentIntent]，维护加载状态，并通过 [getEffects] 发出列表刷新事件。
 */
class CommentSectionViewModel : BaseViewModel() {

    /**
     * Forwarded unchanged to every sub-comment request; stays null until setHSrc is called.
     */
    private var hSrc: String? = null
    /**
     * Starts as "0" and is sent with every sub-comment request until setHideCy replaces it.
     */
    private var hideCy: String = "0"
    private val api: CommentApi = CoroutineServiceGenerator.createService()

    /**
     * In the shown code only isLoading changes, and only inside loadMoreSubComments.
     */
    private val mutableState = MutableStateFlow(CommentState())
    private val state: StateFlow<CommentState> = mutableState.asStateFlow()

    /**
     * UNLIMITED capacity means send never suspends, so intents queue up instead of waiting for
     * earlier ones to be handled.
     */
    private val intents: Channel<CommentIntent> = Channel(Channel.UNLIMITED)
    /**
     * BUFFERED capacity lets handlers emit ahead of the UI; once the buffer is full, a handler's
     * send suspends until a collector takes events.
     */
    private val effects: Channel<CommentListEvent> = Channel(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to exactly one collector, so two collectors of getEffects
     * would split the events between them.
     */
    private val sideEffects: Flow<CommentListEvent> = effects.receiveAsFlow()

    private var activeChecker: (() -> Boolean)? = null

    /**
     * Collection starts at construction, so intents sent right after creation are queued and not
     * lost.
     */
    init {
        processIntents()
    }

    /**
     * Shrinks an expanded thread back to its head comment plus the sub comments shown before
     * loading began, then resets paging so the next load starts again from page 1. For example,
     * with originalSubCommentCnt 2 and the list [head, a, b, c, d], take(3) keeps [head, a, b]. A
     * negative count is raised to 0, so only the head is kept.
     */
    private suspend fun foldSubComments(intent: CommentIntent.FoldSubComments) {
        if (PatchProxy.proxy(arrayOf<Any>(intent), this, changeQuickRedirect, false, 33306, arrayOf<Class<*>>(CommentIntent.FoldSubComments::class.java), Void.TYPE).isSupported) return
        EventLogManager.d(
            "4",
            "/bbs/link/comment/fold",
            null,
            JsonObject().apply {
                addProperty("link_id", intent.linkId)
                addProperty("comment_id", intent.commentId)
                addProperty("load_page", intent.comments.subCommentLoadPageCnt)
            },
        )
        val originalSubCommentCnt = intent.comments.originalSubCommentCnt.coerceAtLeast(0)
        // Keep the head comment and the sub comments shown before expanding
        val foldedSubComments = intent.comments.comment?.take(originalSubCommentCnt + 1) ?: emptyList()
        // retainAll compares with equals and filters the same list object in place, so the
        // instance held by the UI is the one that gets trimmed.
        intent.comments.comment?.retainAll(foldedSubComments)
        intent.comments.subCommentLoadPageCnt = 0
        intent.comments.hasMoreSubComments = true
        effects.send(CommentListEvent.SubCommentsFolded(intent.comments))
    }

    private suspend fun expandItem(intent: CommentIntent.ExpandItem) {
        if (PatchProxy.proxy(arrayOf<Any>(intent), this, changeQuickRedirect, false, 33307, arrayOf<Class<*>>(CommentIntent.ExpandItem::class.java), Void.TYPE).isSupported) return
        EventLogManager.d(
            "4",
            "/bbs/link/comment/item/expand",
            null,
            JsonObject().apply {
                addProperty("link_id", intent.linkId)
                addProperty("comment_id", intent.comment.commentid)
            },
        )
        // The flag is set on the model itself, and the event carries only listItem, which tells
        // the UI which row to rebind.
        intent.comment.setExpanded(true)
        effects.send(CommentListEvent.CommentExpanded(intent.listItem))
    }

    private suspend fun collapseItem(intent: CommentIntent.FoldItem) {
        if (PatchProxy.proxy(arrayOf<Any>(intent), this, changeQuickRedirect, false, 33308, arrayOf<Class<*>>(CommentIntent.FoldItem::class.java), Void.TYPE).isSupported) return
        EventLogManager.d(
            "4",
            "/bbs/link/comment/item/fold",
            null,
            JsonObject().apply {
                addProperty("link_id", intent.linkId)
                addProperty("comment_id", intent.comment.commentid)
            },
        )
        intent.comment.setExpanded(false)
        effects.send(CommentListEvent.CommentFolded(intent.listItem))
    }

    private fun handleIntentSideEffectsAndBusinessLogic(intent: CommentIntent) {
        if (PatchProxy.proxy(arrayOf<Any>(intent), this, changeQuickRedirect, false, 33304, arrayOf<Class<*>>(CommentIntent::class.java), Void.TYPE).isSupported) return

        // Each intent runs in its own coroutine, so a slow network load does not hold up later
        // fold or expand intents. Because of this, handlers for different intents may finish in
        // any order, and any failure is only logged.
        viewModelScope.launch {
            try {
                when (intent) {
                    is CommentIntent.LoadMoreSubComments -> loadMoreSubComments(intent)
                    is CommentIntent.FoldSubComments -> foldSubComments(intent)
                    is CommentIntent.ExpandItem -> expandItem(intent)
                    is CommentIntent.FoldItem -> collapseItem(intent)
                    else -> Unit
                }
            } catch (e: Throwable) {
                HBLog.warn("[$TAG][handleIntentSideEffectsAndBusinessLogic] handle intent($intent) failed ", e)
            }
        }
    }

    /**
     * Fetches the next page of replies for one comment thread and appends the replies to its list
     * in place. The page counter is raised before the request is made. On the first page,
     * originalSubCommentCnt records how many sub comments were already shown, and foldSubComments
     * later trims back to that count.
     */
    private suspend fun loadMoreSubComments(intent: CommentIntent.LoadMoreSubComments) {
        if (PatchProxy.proxy(arrayOf<Any>(intent), this, changeQuickRedirect, false, 33305, arrayOf<Class<*>>(CommentIntent.LoadMoreSubComments::class.java), Void.TYPE).isSupported) return
        EventLogManager.d(
            "4",
            "/bbs/link/comment/expand",
            null,
            JsonObject().apply {
                addProperty("link_id", intent.linkId)
                addProperty("comment_id", intent.commentId)
                addProperty("load_page", intent.comments.subCommentLoadPageCnt)
            },
        )
        mutableState.update { it.copy(isLoading = true) }
        intent.comments.isLoadingSubComments = true
        intent.comments.subCommentLoadPageCnt += 1
        // For example, with the list [head, a, b], size 3 gives lastPos 2, so two sub comments
        // were shown. A null list gives 0.
        if (intent.comments.subCommentLoadPageCnt == 1 && intent.comments.originalSubCommentCnt <= 0) {
            val lastPos = intent.comments.comment?.let {
                it.size - 1
            } ?: 0
            intent.comments.originalSubCommentCnt = lastPos.coerceAtLeast(0)
        }
        // Sent once with isLoadingSubComments true so the UI can show progress. On failure the
        // same event is sent again with the flag cleared.
        effects.send(CommentListEvent.SubCommentsLoading(intent.comments))

        // runCatching turns any exception from the request, including coroutine cancellation, into
        // a failed Result instead of throwing.
        val response = runCatching {
            api.getSubComments(intent.commentId, intent.sourceId, hSrc, hideCy)
        }
        val error = response.exceptionOrNull()
        if (error != null) {
            mutableState.update { it.copy(isLoading = false) }
            intent.comments.isLoadingSubComments = false
            effects.send(CommentListEvent.SubCommentsLoading(intent.comments))
            effects.send(CommentListEvent.LoadError(error))
            HBLog.warn("[$TAG][getSubComments] failed, ", error)
            return
        }

        val result = response.getOrThrow()
        mutableState.update { it.copy(isLoading = false) }

        intent.comments.isLoadingSubComments = false
        // orFalse turns a missing result or a null has_more into false, which stops further
        // paging.
        intent.comments.hasMoreSubComments = result.result?.has_more.orFalse()
        // Index 0 is the head comment, so it also receives has_more and the loaded mark.
        intent.comments.comment?.getOrNull(0)?.let {
            it.has_more = result.result?.has_more
            it.setIs_loaded(true)
        }
        // contains compares with equals, so replies already in the list are skipped and only new
        // ones are appended at the end.
        result.result?.comments?.forEach { comment ->
            if (intent.comments.comment?.contains(comment) == false) {
                intent.comments.comment?.add(comment)
            }
        }
        effects.send(CommentListEvent.SubCommentsLoaded(intent.comments))
    }

    private fun reduce(state: CommentState, intent: CommentIntent): CommentState {
        return when (intent) {
            else -> state
        }
    }

    private fun processIntents() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33302, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        viewModelScope.launch {
            intents.consumeAsFlow().collect {
                if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 33327, arrayOf<Class<*>>(CommentIntent::class.java), Void.TYPE).isSupported) return@collect
                // The state is reduced before side effects start, so a handler reading state sees
                // the result of its own intent.
                mutableState.update { s -> reduce(s, it) }
                handleIntentSideEffectsAndBusinessLogic(it)
            }
        }
    }

    fun setHideCy(hideCy: String) {
        if (PatchProxy.proxy(arrayOf<Any>(hideCy), this, changeQuickRedirect, false, 33311, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        Log.d(TAG, "setHideCy: $hideCy")
        this.hideCy = hideCy
    }

    fun setActiveChecker(activeChecker: () -> Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(activeChecker), this, changeQuickRedirect, false, 33309, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) return
        this.activeChecker = activeChecker
    }

    fun getEffects(): Flow<CommentListEvent> = sideEffects

    fun getState(): StateFlow<CommentState> = state

    /**
     * The send runs in viewModelScope, so non-suspending callers can use this method, and intents
     * are dropped once the scope is cancelled.
     */
    fun sendIntent(intent: CommentIntent) {
        if (PatchProxy.proxy(arrayOf<Any>(intent), this, changeQuickRedirect, false, 33303, arrayOf<Class<*>>(CommentIntent::class.java), Void.TYPE).isSupported) return
        viewModelScope.launch { intents.send(intent) }
    }

    fun setHSrc(hSrc: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(hSrc), this, changeQuickRedirect, false, 33310, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        Log.d(TAG, "setHSrc: $hSrc")
        this.hSrc = hSrc
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "CommentSectionVM-dbg"
    }

}
