/*
 * Passes the fixed key param_prepare_video to the start callback.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

internal inline fun recordPrepareVideoStart(
    crossinline onRecordTaskStart: (String) -> Unit,
) {
    onRecordTaskStart("param_prepare_video")
}
