/*
 * Applies a page-requested theme to a WebActionActivity, switching both the status bar mode and
 * the activity's dark theme flag.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ThemeSwitchRunnable(
    private val activity: Activity,
    private val theme: String?
) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58657, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The cast requires the activity to be a WebActionActivity; when it is no longer active,
        // the request is dropped.
        if ((activity as WebActionActivity).isActive) {
            // Only "dark" and "light" are handled, and null or any other value changes nothing.
            // "dark" calls setLightMode with false and setDarkTheme(true), and "light" does the
            // reverse, so the two settings stay paired.
            when (theme) {
                "dark" -> {
                    StatusBarUtils.setLightMode(activity, false)
                    activity.setDarkTheme(true)
                }
                "light" -> {
                    StatusBarUtils.setLightMode(activity, true)
                    activity.setDarkTheme(false)
                }
            }
        }
    }
}
