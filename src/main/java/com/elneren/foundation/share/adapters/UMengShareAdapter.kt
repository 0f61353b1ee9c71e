/*
 * Shares content through the UMeng social SDK to one target platform per instance. share moves to
 * the main dispatcher and rejects content that isSupportedContent refuses. It then sends
 * EmptyContent to a web-page share and ImageContent to an image share. Both paths build a
 * ShareAction, convert the payload with the private extension converters and attach a
 * ShareListener that passes SDK outcomes to the caller's ShareCallback. Availability is decided by
 * the injected AvailabilityChecker for channelId.
 */
package com.elneren.foundation.share.adapters

import android.app.Activity
import android.content.Context
import com.elneren.foundation.share.api.AvailabilityChecker
import com.elneren.foundation.share.api.ImageSource
import com.elneren.foundation.share.api.ShareAdapter
import com.elneren.foundation.share.api.ShareCallback
import com.elneren.foundation.share.api.ShareContent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UMengShareAdapter(
    private val channelId: String,
    private val shareMedia: SHARE_MEDIA,
    private val availabilityChecker: AvailabilityChecker,
) : ShareAdapter {
    override suspend fun share(activity: Activity, content: ShareContent, callback: ShareCallback) {
        // Dispatchers.Main.immediate runs the block at once when the caller is already on the main
        // thread and otherwise dispatches there, so the ShareAction is always built and started on
        // the main thread.
        withContext(Dispatchers.Main.immediate) {
            // Unsupported content ends the call with one onError and no SDK call;
            // MultiMediaContent is rejected here.
            if (!isSupportedContent(content)) {
                callback.onError(UnsupportedOperationException("Unsupported content for channel=$channelId"))
                return@withContext
            }
            when (content) {
                is ShareContent.EmptyContent -> shareWebPage(activity, content, callback)
                is ShareContent.ImageContent -> shareImageWithText(activity, content, callback)
                is ShareContent.MultiMediaContent -> callback.onError(UnsupportedOperationException("Unsupported content for channel=$channelId"))
                else -> {}
            }
        }
    }

    /**
     * Only the checker decides, with channelId as the key; shareMedia plays no part.
     */
    override fun isAvailable(context: Context): Boolean {
        return availabilityChecker.check(context, channelId)
    }

    override fun isSupportedContent(content: ShareContent): Boolean {
        return content is ShareContent.EmptyContent || content is ShareContent.ImageContent
    }

    override fun getChannelId(): String {
        return channelId
    }

    /**
     * Maps the SDK's four events onto ShareCallback: onStart is dropped, onResult becomes
     * onSuccess, onCancel becomes onCancel, and the throwable is passed on as given, null
     * included.
     */
    private class ShareListener(
        private val callback: ShareCallback,
    ) : UMShareListener {
        override fun onStart(media: SHARE_MEDIA?) {}

        override fun onResult(platform: SHARE_MEDIA?) {
            callback.onSuccess()
        }

        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            callback.onError(throwable)
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            callback.onCancel()
        }
    }

    private fun shareWebPage(
        activity: Activity,
        content: ShareContent.EmptyContent,
        callback: ShareCallback,
    ) {
        ShareAction(activity)
            .withMedia(content.toUMWeb(activity))
            .setPlatform(shareMedia)
            .setCallback(createShareListener(callback))
            .share()
    }

    private fun shareImageWithText(
        activity: Activity,
        content: ShareContent.ImageContent,
        callback: ShareCallback,
    ) {
        ShareAction(activity)
            .withMedia(content.image().toUMImage(activity))
            .setPlatform(shareMedia)
            .setCallback(createShareListener(callback))
            .also { action ->
                // Blank text is not attached to the share
                content.text()?.ifBlank { null }?.let(action::withText)
            }
            .share()
    }

    /**
     * The url is always set; title, description and thumb are set only when non-null, so absent
     * fields are left unset on the UMWeb.
     */
    private fun ShareContent.EmptyContent.toUMWeb(context: Context): UMWeb {
        val umWeb = UMWeb(url())
        title()?.let(umWeb::setTitle)
        description()?.let(umWeb::setDescription)
        thumb()?.let { thumb ->
            umWeb.setThumb(thumb.toUMImage(context))
        }
        return umWeb
    }

    /**
     * Each ImageSource variant passes its own data() to the UMImage constructor for that type; the
     * when has no else branch, so every variant needs a case here.
     */
    private fun ImageSource.toUMImage(context: Context): UMImage = when (this) {
        is ImageSource.FileImage -> UMImage(context, data())
        is ImageSource.BytesImage -> UMImage(context, data())
        is ImageSource.BitmapMedia -> UMImage(context, data())
        is ImageSource.ResourceMedia -> UMImage(context, data())
    }

    private fun createShareListener(callback: ShareCallback): UMShareListener = ShareListener(callback)
}
