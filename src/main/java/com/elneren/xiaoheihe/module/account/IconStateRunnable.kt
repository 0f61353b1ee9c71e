/*
 * Runs the fragment's updateIconState only when the layout has more than one child. The child
 * count is read at the moment run executes, so the result depends on when the runnable is posted.
 */
package com.elneren.xiaoheihe.module.account

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * 容器子视图多于一个时处理 Icon 状态的 Runnable
 */
internal class IconStateRunnable(
    private val layout: LinearLayout,
    private val fragment: UserTaskFragmentV2,
    private val ivIcon: ImageView,
    private val vgState: ViewGroup
) : Runnable {
    override fun run() {
        if (layout.childCount > 1) {
            fragment.updateIconState(ivIcon, vgState)
        }
    }
}
