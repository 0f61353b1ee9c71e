package com.elneren.common.common.share

import android.app.Activity
import android.content.Context
import com.elneren.data.model.share.IAction
import com.elneren.data.model.share.IShareModel
import com.elneren.foundation.share.api.ImageSource
import com.elneren.foundation.share.api.ShareAdapter
import com.elneren.foundation.share.api.ShareCallback
import com.elneren.foundation.share.api.ShareContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/** One app a share model goes to, through the share SDK's [adapter] for it. */
class ShareChannel(private val adapter: ShareAdapter, private val scope: CoroutineScope) {

    /**
     * Shares the model's content: its image alone when the config asks for the image only and the
     * image is a file here, else the web page (title, description, link). The model's listener
     * hears start, result, error and cancel.
     */
    fun share(context: Context, model: IShareModel, action: IAction.ShareAction) {
        val activity = context as? Activity ?: return
        val content = model.shareContent ?: return
        val listener = model.shareListener
        val image = content.img?.takeIf { File(it).isFile }?.let { ImageSource.FileImage(it) }
        val shared = if (model.shareConfig?.onlyShareImage == true && image != null) {
            ShareContent.ImageContent(image, content.shareDesc)
        } else {
            ShareContent.EmptyContent(content.shareTitle, content.shareDesc, content.shareUrl, image)
        }
        listener?.onStart(action)
        scope.launch {
            adapter.share(activity, shared, object : ShareCallback {
                override fun onSuccess() {
                    listener?.onResult(action)
                }

                override fun onError(e: Throwable?) {
                    listener?.onError(e)
                }

                override fun onCancel() {
                    listener?.onCancel()
                }
            })
        }
    }
}
