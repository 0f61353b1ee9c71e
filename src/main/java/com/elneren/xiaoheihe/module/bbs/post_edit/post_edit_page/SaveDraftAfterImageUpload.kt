/*
 * Runs the thumb upload and the draft save in order inside a coroutine, switching to the main
 * dispatcher only for the callbacks. The draft is saved when a thumb URL is already given, when
 * there is no crop path, or after a successful upload.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import android.content.Context
import io.reactivex.disposables.CompositeDisposable

// Uploads the video thumb when there is no thumb URL yet, then saves the draft on the main thread.
internal suspend fun saveDraftAfterImageUpload(
    currentVideoThumbUrl: String?,
    videoThumbCropPath: String?,
    model: PictureVideoEditPostFragmentViewModel,
    context: Context,
    compositeDisposable: CompositeDisposable,
    onVideoThumbUploaded: (String?) -> Unit,
    onError: (tag: String, msg: String) -> Unit,
    onSaveDraft: () -> Unit,
) {
    var videoThumbUrl = currentVideoThumbUrl
    if (videoThumbUrl == null && videoThumbCropPath != null) {
        val thumbResult = with(model) {
            context.uploadSingleFile(compositeDisposable, videoThumbCropPath)
        }
        // first is the success flag; second is the URL on success and the error text read by
        // saveDraftThumbError on failure.
        if (thumbResult.first) {
            videoThumbUrl = thumbResult.second
            saveDraftThumbUploaded(
                onVideoThumbUploaded = onVideoThumbUploaded,
                videoThumbUrl = videoThumbUrl
            )
        } else {
            saveDraftThumbError(onError = onError, thumbResult = thumbResult)
            // Returning here means onSaveDraft is not called after a failed upload.
            return
        }
    }
    saveDraftOnSave(onSaveDraft)
}
