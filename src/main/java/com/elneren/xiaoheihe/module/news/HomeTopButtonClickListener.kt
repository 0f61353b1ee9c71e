/*
 * Click handler for the home top button that posts an AD event with the value 0 through
 * HomeTopButtonEventHelper, unless an installed patch handles the click first.
 */
package com.elneren.xiaoheihe.module.news

import android.view.View
import com.elneren.xiaoheihe.utils.HomeTopButtonEvent
import com.elneren.xiaoheihe.utils.HomeTopButtonEventHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object HomeTopButtonClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                61314,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The clicked view is never inspected, so every click posts this same event.
        HomeTopButtonEventHelper.post(HomeTopButtonEvent.AD, 0)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
