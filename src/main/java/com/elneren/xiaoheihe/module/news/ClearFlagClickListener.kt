/*
 * Click handler that marks the news tab as not clicked on the application instance, unless an
 * installed patch takes over the click, in which case PatchProxy reports isSupported and the body
 * is skipped.
 */
package com.elneren.xiaoheihe.module.news

import android.view.View
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object ClearFlagClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 61302, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        IxriLinApplication.instance.setHasClickNewsTab(false)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
