/*
 * Stateless singleton; a popup given it does nothing when dismissed.
 */
package com.elneren.xiaoheihe.module.bbs.video

/** 弹窗的空关闭监听器 */
internal object PopupDismissListener : android.widget.PopupWindow.OnDismissListener {
    override fun onDismiss() {}
}
