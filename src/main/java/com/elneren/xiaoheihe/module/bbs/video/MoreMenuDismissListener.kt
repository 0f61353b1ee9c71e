/*
 * Stateless singleton with an empty onDismiss; installing it makes popup dismissal do nothing.
 */
package com.elneren.xiaoheihe.module.bbs.video

/** 更多菜单弹窗的空关闭监听器 */
internal object MoreMenuDismissListener : android.widget.PopupWindow.OnDismissListener {
    override fun onDismiss() {}
}
