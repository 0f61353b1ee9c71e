/*
 * Collects the comment view model's list event flow and hands every event to the fragment through
 * CommentStateCollector.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

class CommentEventCollection(
    private val fragment: PostCommentFragmentV2,
) {
    suspend fun collect() {
        PostCommentFragmentV2.getCommentViewModel(fragment).listEventFlow().collect(CommentStateCollector(fragment))
    }
}
