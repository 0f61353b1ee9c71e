/*
 * Builds a suspend block that asks the comment API to collect a link. Any thrown exception counts
 * as failure. It then reports the outcome on the main dispatcher.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun BasePostPageActivity.collectionLinkV2Block(
    linkId: String,
    queryParams: Map<String, String>,
    callback: (Boolean) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    val isCollectSuccess = runCatching {
        CoroutineServiceGenerator
            .commentApi()
            .collectLink(linkId, "1", null, queryParams)
            .isOk()
    }.getOrDefault(false)
    withContext(Dispatchers.Main) {
        callback(isCollectSuccess)
        // Runs after the callback, so the callback sees the result before the params are saved; a
        // failed collect saves nothing.
        if (isCollectSuccess) {
            saveCollectionParams(linkId, queryParams)
        }
    }
}
