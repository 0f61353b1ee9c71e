/*
 * Hands the uploaded thumb URL, possibly null, to the caller's callback on the main dispatcher and
 * waits for it.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveDraftThumbUploaded(
    onVideoThumbUploaded: (url: String?) -> Unit,
    videoThumbUrl: String?,
) = withContext(Dispatchers.Main) {
    onVideoThumbUploaded(videoThumbUrl)
}
