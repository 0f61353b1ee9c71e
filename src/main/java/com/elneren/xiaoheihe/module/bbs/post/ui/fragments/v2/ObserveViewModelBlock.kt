/*
 * Starts two concurrent collections in the given scope, one for view state and one for comment
 * list events.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ObserveViewModelBlock(
    private val fragment: PostCommentFragmentV2,
) {
    /**
     * Returns as soon as both coroutines are launched. They keep running until the scope is
     * cancelled or their flows complete.
     */
    suspend fun run(scope: CoroutineScope) {
        scope.launch { ViewStateCollection(fragment).collect() }
        scope.launch { CommentEventCollection(fragment).collect() }
    }
}
