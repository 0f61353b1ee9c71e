/*
 * Collects CommentState values from a flow and forwards each one to the fragment through
 * PostCommentFragmentV2.forwardViewModelState. emit obtains its continuation only so a Robust
 * patch can receive it, then calls emitViewState. emitViewState forwards the state synchronously
 * and returns Unit, so collection continues without suspending. Every emitted value must be a
 * CommentState.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.feature.community.viewmodel.CommentState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * 位于：PostCommentFragmentV2
 *
 */
class ViewModelStateCollector internal constructor(
    private val fragment: PostCommentFragmentV2
) : FlowCollector<Any?> {


    /**
     * Takes the continuation only to hand it to the patch. The normal path never suspends and
     * returns Unit right after the state is forwarded.
     */
    fun emitViewState(
        state: CommentState,
        continuation: Continuation<in Unit>
    ): Any? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(state, continuation),
            this,
            changeQuickRedirect,
            false,
            37886,
            arrayOf<Class<*>?>(CommentState::class.java, Continuation::class.java) as Array<Class<*>>,
            Any::class.java
        )
        if (proxy.isSupported) {
            return proxy.result
        }
        PostCommentFragmentV2.forwardViewModelState(fragment, state)
        return Unit
    }

    /**
     * The block's return value decides the outcome. Returning Unit makes emit finish at once,
     * while a patch result is returned exactly as the patch gave it.
     */
    override suspend fun emit(value: Any?) {
        // 取得 continuation 以便交给补丁代理
        return suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val proxy = PatchProxy.proxy(
                arrayOf(value, continuation),
                this,
                changeQuickRedirect,
                false,
                37887,
                arrayOf<Class<*>?>(Any::class.java, Continuation::class.java),
                Any::class.java
            )
            if (proxy.isSupported) {
                return@suspendCoroutineUninterceptedOrReturn proxy.result
            }
            // A null or non-CommentState value makes this cast throw, and the exception propagates
            // out of emit into the collecting coroutine.
            this.emitViewState(value as CommentState, continuation)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
