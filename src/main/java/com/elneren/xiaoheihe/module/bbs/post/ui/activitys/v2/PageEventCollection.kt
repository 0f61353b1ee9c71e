/*
 * Starts a coroutine in the receiver scope that forwards the post list view model's side effects
 * to the activity.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.collectPageEvents(activity: BasePostPageActivityV2) {
    launch {
        activity.postListViewModel.sideEffects.collect(
            PageEventCollector(activity)
        )
    }
}
