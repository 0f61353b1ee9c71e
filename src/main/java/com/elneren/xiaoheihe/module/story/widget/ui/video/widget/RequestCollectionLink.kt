/*
 * Collects a link through the service, then on the main thread reports the outcome and, on
 * success, broadcasts a collect event.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import com.elneren.hbstory.StoryEventDispatcher
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 收藏链接
 */
internal suspend fun StoryInteractWidget.requestCollectionLink(linkid: String, params: Map<String, String>, callback: (Boolean) -> Unit) {
    // A thrown request counts as failure instead of propagating.
    val isSuccess = runCatching {
        CoroutineServiceGenerator.instance().collectLink(linkid, "1", null, params).isOk
    }.getOrDefault(false)
    withContext(Dispatchers.Main) {
        callback(isSuccess)

        if (isSuccess) {
            // Nothing is dispatched when the widget has no story context.
            mStoryContext?.eventDispatcher()?.dispatch(StoryEventDispatcher.CollectLinkEvent(linkid, params))
        }
    }
}
