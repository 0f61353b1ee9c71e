/*
 * When the filter dialog closes, sets the filter button's checked state to match whether the
 * selector still holds a selection.
 */
package com.elneren.xiaoheihe.module.game

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FilterDismissListener(private val fragment: GamePublishCalendarFragment) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        if (PatchProxy.proxy(arrayOf<Any?>(di), this, changeQuickRedirect, false, 43064, arrayOf<Class<*>>(DialogInterface::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null filterSelector leaves the button unchecked, the same as having no selection.
        fragment.getBinding().filterButton.isChecked = fragment.filterSelector?.hasSelection() ?: false
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
