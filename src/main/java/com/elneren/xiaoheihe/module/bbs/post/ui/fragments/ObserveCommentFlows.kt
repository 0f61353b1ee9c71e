/*
 * Launches two coroutines in the receiver scope that collect the comment view model's state and
 * effects into the fragment.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeCommentFlows(fragment: PostCommentFragment) {
    // Separate launches stop the suspending state collection from holding up effect collection.
    launch {
        fragment.getCommentSectionViewModel()?.let { viewModel ->
            viewModel.state?.collect(
                CommentStateCollector(fragment),
            )
        }
    }
    launch {
        fragment.getCommentSectionViewModel()?.let { viewModel ->
            viewModel.effects?.collect {
                PostCommentFragment.updateComment(fragment, it)
            }
        }
    }
}
