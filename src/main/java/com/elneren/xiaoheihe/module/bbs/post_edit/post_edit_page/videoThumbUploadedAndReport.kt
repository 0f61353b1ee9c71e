/*
 * Passes the uploaded thumbnail url on, then reports duration under param_prepare_video, the same
 * key recordPrepareVideoStart starts.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import kotlin.jvm.internal.Ref

internal inline fun videoThumbUploadedAndReport(
    crossinline onVideoThumbUploaded: (String) -> Unit,
    videoThumbUrl: Ref.ObjectRef<String>,
    crossinline onReportTaskDuration: (String) -> Unit,
) {
    onVideoThumbUploaded(videoThumbUrl.element)
    onReportTaskDuration("param_prepare_video")
}
