package com.elneren.common.common.provider

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.hbutils.core.BaseApplication

/**
 * The UI kit's entry: the views that show the server's UI descriptions (stand-in views, see
 * [BaseUiKitView]), a text line counter and the main thread. No larger feedback dialog is in the tree, so there
 * is no feedback dialog provider.
 */
object UiKitProvider {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getInstance() = this

    /** The router that the kit's pages hand their links to. */
    fun getRouter() = UrlRouter

    /** App links ("ixrilin://...") open their page; other links are left to the caller (false). */
    object UrlRouter {
        fun handleUrl(context: Context?, url: String?): Boolean =
            url != null && url.startsWith("ixrilin://") && com.elneren.xiaoheihe.base.router.Router.openProtocol(context, url)
    }

    /** Runs [block] on the main thread: at once when called there, else posted. */
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    fun createView(context: Context): View = BaseUiKitView(context)

    /** The kit needs no set-up, so it is ready from the start. */
    val isReady: Boolean
        get() = true

    /** Whether the app's process is the one the user sees now. */
    fun isAppForeground(): Boolean {
        val manager = BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses.orEmpty().any {
            it.pid == Process.myPid() && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    fun getViewFactory() = ViewFactory

    fun getTextMeasurer(): TextMeasurer? = TextMeasurer

    fun getFeedbackDialogProvider(): FeedbackDialogProvider? = null

    object ViewFactory {
        fun createUiKitView(context: Context): View = BaseUiKitView(context)

        /** A URL of the UI kit's own scheme as a web URL; none are known, so null. */
        fun resolveUrl(url: String?): String? = null
    }

    object TextMeasurer {
        /** How many lines the text view's text takes at the width, in px. */
        fun measureLineCount(textView: TextView, width: Int): Int {
            if (width <= 0 || textView.text.isNullOrEmpty()) return 0
            return StaticLayout.Builder.obtain(textView.text, 0, textView.text.length, textView.paint, width).build().lineCount
        }
    }

    interface FeedbackDialogProvider {
        fun showFeedbackDialog(fragmentManager: FragmentManager, linkId: String?, hSrc: String?, onDismiss: () -> Unit)
    }
}
