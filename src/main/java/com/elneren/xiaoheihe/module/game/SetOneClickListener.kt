/*
 * A view click sets the fragment's filter type to "1", unless an installed patch handles the click
 * first.
 */
package com.elneren.xiaoheihe.module.game

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SetOneClickListener(private val fragment: GamePublishCalendarFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 43075, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // This runs on every click, with no check of the fragment's state or the current type.
        fragment.setFilterType("1")
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
