/*
 * On a dialog button press, sets the fragment's filter type to "0", then dismisses the dialog if
 * the fragment is active.
 */
package com.elneren.xiaoheihe.module.game

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ResetDialogClickListener(private val fragment: GamePublishCalendarFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(di, which), this, changeQuickRedirect, false, 43073, arrayOf<Class<*>>(DialogInterface::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The filter type changes even when the fragment is inactive and the dialog stays open.
        fragment.setFilterType("0")
        if (fragment.isActive) di!!.dismiss()
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
