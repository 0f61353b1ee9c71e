/*
 * Reports a failed thumbnail upload, using Unknown error when the result has no message.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

internal inline fun reportThumbUploadFailure(
    crossinline onError: (String, String) -> Unit,
    thumbResult: Pair<Boolean, String?>,
) {
    onError("upload video thump fail", thumbResult.second ?: "Unknown error")
}
