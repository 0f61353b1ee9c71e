/*
 * Dismisses its dialog on a button press, but only while the fragment is active.
 */
package com.elneren.xiaoheihe.module.game

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DialogDismissClickListener(private val fragment: GamePublishCalendarFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        // If an installed patch reports that it supports this method, it has already handled the
        // click, so nothing below runs.
        if (PatchProxy.proxy(arrayOf<Any?>(di, which), this, changeQuickRedirect, false, 43074, arrayOf<Class<*>>(DialogInterface::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // When the fragment is active, a null di throws here. When it is inactive, the dialog
        // stays open.
        if (fragment.isActive) di!!.dismiss()
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
