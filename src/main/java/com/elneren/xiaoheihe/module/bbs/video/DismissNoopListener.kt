/*
 * Supplies a single shared popup dismiss listener whose callback does nothing, for popups that
 * need some listener set.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.widget.PopupWindow

internal class DismissNoopListener : PopupWindow.OnDismissListener {
    override fun onDismiss() = Unit
    companion object {
        val instance = DismissNoopListener()
    }
}
