/*
 * Collects the comment view model's view state flow into a ViewModelStateCollector and stays
 * suspended while the flow keeps emitting.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

class ViewStateCollection(
    private val fragment: PostCommentFragmentV2,
) {
    suspend fun collect() {
        PostCommentFragmentV2.getCommentViewModel(fragment).viewStateFlow().collect(ViewModelStateCollector(fragment))
    }
}
