/*
 * Receives events from the view model's view state flow and forwards each one to the same fragment
 * dispatch method that CommentStateCollector uses.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.module.bbs.CommentListEvent
import kotlinx.coroutines.flow.FlowCollector

class ViewModelStateCollector(
    private val fragment: PostCommentFragmentV2,
) : FlowCollector<CommentListEvent> {
    override suspend fun emit(value: CommentListEvent) {
        emitViewState(value)
    }

    private fun emitViewState(value: CommentListEvent) {
        PostCommentFragmentV2.dispatchCommentListEvent(fragment, value)
    }
}
