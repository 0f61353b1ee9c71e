package com.elneren.xiaoheihe.videoplayer.tool

import android.app.Activity
import android.view.WindowManager

object ContextUtils {
    /** Hides or shows the status bar of the activity's window. */
    @JvmStatic
    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
