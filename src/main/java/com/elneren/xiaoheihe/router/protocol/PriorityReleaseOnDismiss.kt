/*
 * Bottom sheet counterpart of DialogDismissListener: on dismiss it releases the
 * ViewPriorityManager slot named by a raw priority string.
 */
package com.elneren.xiaoheihe.router.protocol

import com.elneren.hbcommon.component.bottomsheet.BottomSheetDismissListener
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.PriorityParser
import com.elneren.xiaoheihe.utils.viewprioritymanager.ViewPriorityManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class PriorityReleaseOnDismiss(private val priorityText: String?) : BottomSheetDismissListener {
    override fun onDismiss() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 58711, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // Unlike DialogDismissListener, nothing is released when the string is null or empty;
        // otherwise the string is parsed with PriorityParser, as ConfirmDialogTask does.
        if (!StringUtils.isEmpty(priorityText)) {
            val priority: Int = PriorityParser.parseInt(priorityText)
            ViewPriorityManager.removeShowing(priority)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
