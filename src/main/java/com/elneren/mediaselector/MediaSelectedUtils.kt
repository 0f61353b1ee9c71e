package com.elneren.mediaselector

import android.app.Activity
import com.elneren.xiaoheihe.module.bbs.callback.MediaPickCallback
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/** Picks pictures for a page through the media selector (MediaUtils) and hands them to its callback. */
object MediaSelectedUtils {
    /**
     * Opens the selector for up to maxCount pictures; the picked ones go to callback, with no
     * loading. The selector has no setting for the other arguments (least number, videos,
     * originals, gifs, media picked before), so they change nothing.
     */
    @JvmStatic
    fun selectImages(activity: Activity, minCount: Int, maxCount: Int, maxVideos: Int, original: Boolean, gif: Boolean,
                     selected: List<LocalMedia>?, callback: MediaPickCallback) {
        MediaUtils.openSelectorForResult(activity, maxCount, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                callback.onResult(activity, ArrayList(result ?: emptyList()), null)
            }

            override fun onCancel() {
            }
        })
    }
}
