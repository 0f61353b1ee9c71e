package com.elneren.common.common.provider

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.elneren.hbcommon.bean.ShareImageObj
import android.content.Intent
import com.elneren.xiaoheihe.MainActivity
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.base.router.RouterPaths
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.utils.UserUtils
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

        /** An app route path; "/home" is the main screen. */
        fun openPath(context: Context, path: String)

        /** A protocol link a widget carries (same as [open]). */
        fun openTarget(context: Context, target: String)

        /** A game's page. */
        fun openGame(context: Context, hSrc: String?, appId: String?, gameType: String?, playerId: String?)

        /** The sign-in (task centre) page. */
        fun openSign(context: Context, source: String?)
    }

    /** Told when the user taps a home-screen widget. */
    interface WidgetService {
        fun onWidgetClicked(widgetKey: String?)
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

        override fun openPath(context: Context, path: String) {
            if (path == RouterPaths.HOME) {
                context.startActivity(Intent(context, MainActivity::class.java))
            } else {
                LinkRouter.openPath(context, path)
            }
        }

        override fun openTarget(context: Context, target: String) = open(context, target)

        override fun openGame(context: Context, hSrc: String?, appId: String?, gameType: String?, playerId: String?) {
            context.startActivity(
                GameIntentFactory.getGameDetailIntent(
                    context, hSrc, appId, gameType, playerId, UserUtils.getSteamId(), UserUtils.getUserId(), null
                )
            )
        }

        override fun openSign(context: Context, source: String?) {
            LinkRouter.openPath(context, RouterPaths.ME_DATA_TASK)
        }
    }

    private val widgetService: WidgetService = object : WidgetService {
        override fun onWidgetClicked(widgetKey: String?) {}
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

    /** Hears widget taps; by default nobody does. */
    @JvmStatic
    fun getWidgetService(): WidgetService = widgetService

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
