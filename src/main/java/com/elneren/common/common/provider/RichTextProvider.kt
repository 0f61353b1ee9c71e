package com.elneren.common.common.provider

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.elneren.hbcommon.bean.ShareImageObj
import com.elneren.xiaoheihe.base.router.LinkRouter
import java.io.File

/** The app's services that the shared layers reach without depending on the app. */
object RichTextProvider {
    /** Told when a share sheet entry saved a file to the device. */
    interface Callback {
        fun onSaved(file: File, url: String?, src: String?, extra: String?)
    }

    /** Opens one of the app's protocol links (a page route or a web link). */
    interface Router {
        fun open(context: Context, protocol: String)
    }

    /** Shows the dialog that shares an image. */
    interface ShareHelper {
        fun showShareImageDialog(activity: FragmentActivity, fragmentManager: FragmentManager, image: ShareImageObj)
    }

    interface ColorHelper {
        fun parseColor(color: String?): Int
    }

    private val router = object : Router {
        override fun open(context: Context, protocol: String) {
            LinkRouter.openProtocol(context, protocol)
        }
    }

    /** Colours as "#RRGGBB" or "#AARRGGBB"; a missing or bad one is transparent. */
    private val colorHelper = object : ColorHelper {
        override fun parseColor(color: String?): Int =
            runCatching { Color.parseColor(color) }.getOrDefault(Color.TRANSPARENT)
    }

    private var shareHelper: ShareHelper? = null

    private var callback: Callback? = null

    @JvmStatic
    fun getRouter(): Router = router

    @JvmStatic
    fun getColorHelper(): ColorHelper = colorHelper

    @JvmStatic
    fun getShareHelper(): ShareHelper? = shareHelper

    /** Set by the app once it can show the share image dialog; none by default. */
    @JvmStatic
    fun setShareHelper(shareHelper: ShareHelper?) {
        this.shareHelper = shareHelper
    }

    @JvmStatic
    fun getCallback(): Callback? = callback

    /** Set by the page that wants to hear of saves; none by default. */
    @JvmStatic
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
