/*
 * Reports a failed thumb upload on the main dispatcher with a fixed tag, using the result's
 * message or "Unknown error" when it is null.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveDraftThumbError(
    onError: (tag: String, msg: String) -> Unit,
    thumbResult: Pair<Boolean, String?>,
) = withContext(Dispatchers.Main) {
    onError(
        "upload video thumb fail",
        thumbResult.second ?: "Unknown error"
    )
}
