/*
 * A shared popup dismiss listener that does nothing when a popup is dismissed.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.widget.PopupWindow

internal class EmptyDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }

    companion object {
        val instance = EmptyDismissListener()
    }
}
