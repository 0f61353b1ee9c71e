/*
 * Continues a post once its media upload is done. If no thumbnail URL exists yet, a video
 * thumbnail is uploaded through the view model. Then the link is posted, except for a video whose
 * upload failed, which goes through a legality check instead. Every callback runs inside
 * withContext(Dispatchers.Main), while the view-model calls run on the caller's context. Each task
 * name given to onRecordTaskStart is later passed to onReportTaskDuration to close its timing.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import android.content.Context
import com.elneren.xiaoheihe.bean.bbs.PostDataObj
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 辅助函数：记录视频缩略图上传任务
private fun recordVideoThumbTask(onRecordTaskStart: (String?) -> Unit) {
    onRecordTaskStart("post_video_upload_thumb")
}

// 辅助函数：报告视频缩略图上传失败
private fun reportLegalFailure(
    onError: (String?, String?) -> Unit,
    thumbUploadResult: Pair<Boolean, String?>
) {
    // A null message falls back to fixed text, so onError always gets a detail.
    val errorMessage = thumbUploadResult.second ?: "Unknown thumbnail error"
    onError("uploadVideoThumb fail", errorMessage)
}

// 辅助函数：视频缩略图上传成功后的任务更新
private fun videoThumbUploaded(
    onVideoThumbUploaded: (String?) -> Unit,
    videoThumbUrl: Ref.ObjectRef<String?>,
    onReportTaskDuration: (String?) -> Unit
) {
    onVideoThumbUploaded(videoThumbUrl.element)
    onReportTaskDuration("post_video_upload_thumb")
}

// 上传图片/视频完成后后续逻辑
suspend fun proceedPostAfterImageUpload(
    currentVideoThumbUrl: String?,
    videoThumbCropPath: String?,
    viewModel: PictureVideoEditPostFragmentViewModel?,
    context: Context?,
    compositeDisposable: CompositeDisposable,
    isVideoPost: Boolean,
    videoUploadSuccess: Boolean,
    postData: PostDataObj,
    onRecordTaskStart: (String?) -> Unit,
    onVideoThumbUploaded: (String?) -> Unit,
    onReportTaskDuration: (String?) -> Unit,
    onError: (String?, String?) -> Unit,
    onPostLink: () -> Unit,
    onFinishWaitForUpload: () -> Unit
) {
    var videoThumbUrl = currentVideoThumbUrl
    // 上传视频缩略图（仅在尚无缩略图地址且有裁剪图路径时）
    if (videoThumbUrl == null && videoThumbCropPath != null) {
        withContext(Dispatchers.Main) { recordVideoThumbTask(onRecordTaskStart) }
        // Throws if viewModel is null; first is the success flag, second is the URL or the error
        // text.
        val thumbUploadResult = viewModel!!.uploadVideoThumb(
            context,
            compositeDisposable,
            videoThumbCropPath
        )
        if (!thumbUploadResult.first) {
            withContext(Dispatchers.Main) { reportLegalFailure(onError, thumbUploadResult) }
            // Returning here skips both the link post and the legality check.
            return
        }
        videoThumbUrl = thumbUploadResult.second
        withContext(Dispatchers.Main) {
            // The Ref holder only wraps the new URL to match the helper's parameter type.
            videoThumbUploaded(onVideoThumbUploaded, Ref.ObjectRef<String?>().also { it.element = videoThumbUrl }, onReportTaskDuration)
        }
    }

    // 提交图片/视频连接
    withContext(Dispatchers.Main) {
        if (isVideoPost) {
            if (videoUploadSuccess) {
                onRecordTaskStart("network_request_video")
                onPostLink.invoke()
            } else {
                // No link is posted in this case; this timer is closed by the legality step below.
                onRecordTaskStart("post_video_legal")
            }
        } else {
            onRecordTaskStart("network_request_image")
            onPostLink.invoke()
        }
    }

    // 检查视频合法性
    if (!isVideoPost || videoUploadSuccess) return

    // Reached only when isVideoPost is true and videoUploadSuccess is false.
    val legalCheckResult = viewModel!!.checkPostVideoLegal(postData)
    withContext(Dispatchers.Main) {
        onReportTaskDuration("post_video_legal")
        if (legalCheckResult.first) {
            onFinishWaitForUpload.invoke()
        } else {
            onError("postVideoLinkLegal fail", legalCheckResult.second ?: "Unknown error")
        }
    }
}
