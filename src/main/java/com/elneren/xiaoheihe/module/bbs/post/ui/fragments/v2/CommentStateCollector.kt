/*
 * Receives comment list events from a flow and forwards each one unchanged to the fragment's
 * static dispatch method.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.elneren.xiaoheihe.module.bbs.CommentListEvent
import kotlinx.coroutines.flow.FlowCollector

class CommentStateCollector(
    private val fragment: PostCommentFragmentV2,
) : FlowCollector<CommentListEvent> {
    override suspend fun emit(value: CommentListEvent) {
        updateFromState(value)
    }

    /**
     * Does no filtering or mapping, so every emitted event reaches the fragment.
     */
    private fun updateFromState(value: CommentListEvent) {
        PostCommentFragmentV2.dispatchCommentListEvent(fragment, value)
    }
}
