/*
 * Posts a collect request for a link, then reports the result on the main thread; the activity's
 * onLinkCollected runs only after a success.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * v2 收藏链接：
 * - 在调用者协程中请求收藏接口，失败按未收藏处理；
 * - 切回主线程回调结果，收藏成功后通知页面。
 */
internal object CollectionLinkV2Task {
    suspend fun run(
        activity: BasePostPageActivityV2,
        linkId: String,
        params: Map<String, String>,
        callback: (Boolean) -> Unit,
    ) {
        // runCatching turns any thrown error, such as a network failure, into false, so the
        // callback still runs.
        val isCollectSuccess = runCatching {
            CoroutineServiceGenerator.api().postCollect(linkId, "1", null, params).isOk
        }.getOrDefault(false)

        withContext(Dispatchers.Main) {
            callback(isCollectSuccess)
            if (isCollectSuccess) {
                activity.onLinkCollected(linkId, params)
            }
        }
    }
}
