/*
 * Glide target for the image-only post share started by ShareViewManager.sharePostImage. A loaded
 * bitmap opens the share-image dialog through RichTextProvider's share helper, while a failed load
 * runs the caller's callback instead, so the callback never runs on success.
 */
package com.elneren.common.common.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.transition.Transition
import com.elneren.hbcommon.bean.ShareImageObj
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.common.common.provider.RichTextProvider

class ShareImageTarget(
    private val context: Context,
    private val callback: () -> Unit
) : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(resource, transition), this, changeQuickRedirect, false, 3225, arrayOf(
                    Bitmap::class.java, Transition::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // context must be a FragmentActivity or the cast throws ClassCastException; if the share
        // helper is null, no dialog is shown and the callback is not run either.
        RichTextProvider.getShareHelper()?.showShareImageDialog(
            context as FragmentActivity,
            (context as FragmentActivity).supportFragmentManager,
            ShareImageObj(resource, null, null)
        )
    }

    /**
     * The bitmap is not held in a field, so nothing needs releasing when Glide clears the load.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(errorDrawable), this, changeQuickRedirect, false, 3226, arrayOf(
                    Drawable::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        callback.invoke()
    }
}
