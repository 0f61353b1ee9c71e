/*
 * Extension on the widget that collects a link on the IO dispatcher, reports the outcome to the
 * callback on the main thread, then runs follow-up work on success.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import androidx.lifecycle.LifecycleCoroutineScope
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun StoryBottomEditorBarWidget.collectionLinkV2(linkid: String, params: Map<String, String>, callback: (isSuccess: Boolean) -> Unit, scope: LifecycleCoroutineScope) {
    scope.launch(Dispatchers.IO) {
        // Stays false when the request throws, so any exception is reported as failure.
        var isCollectSuccess = false
        try {
            val result = CoroutineServiceGenerator.commentApi().collectLink(linkid, "1", null, params)
            isCollectSuccess = result.isOk
        } catch (t: Throwable) {
            // ignore
        }

        // 回到主线程通知结果
        withContext(Dispatchers.Main) {
            callback(isCollectSuccess)

            if (isCollectSuccess) {
                // Runs only on success and only after the callback has been told.
                afterCollectionLink(linkid, params, scope)
            }
        }
    }
}
