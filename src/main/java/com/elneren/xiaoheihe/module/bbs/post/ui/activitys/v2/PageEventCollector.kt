/*
 * A flow collector that passes each emitted feeds side effect to the activity's onSideEffect, so
 * the flow suspends until that call returns.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import kotlinx.coroutines.flow.FlowCollector
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect

// 事件收集器
class PageEventCollector(
    private val activity: BasePostPageActivityV2
) : FlowCollector<FeedsSideEffect> {
    override suspend fun emit(value: FeedsSideEffect) {
        activity.onSideEffect(value)
    }
}
