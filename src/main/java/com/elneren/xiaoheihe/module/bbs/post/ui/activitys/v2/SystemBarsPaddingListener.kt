/*
 * Sets the system bar insets as the view's padding, with a fixed top padding.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * 把系统栏 inset 同步为视图的左、右、下 padding，顶部 padding 保持不变。
 */
object SystemBarsPaddingListener : androidx.core.view.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Type.systemBars() covers the status and navigation bars together.
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, v.paddingTop, bars.right, bars.bottom)
        // The insets are returned as received, so views further down can still apply them.
        return insets
    }
}
