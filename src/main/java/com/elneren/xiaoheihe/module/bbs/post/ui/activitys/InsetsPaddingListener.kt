/*
 * Pads a view by the system-bar insets on the left, right and bottom, keeps its top padding, and
 * returns the insets unchanged.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal object InsetsPaddingListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // For example, bar insets of 0,80,0,48 leave the top padding as is and set the bottom
        // padding to 48.
        view.setPadding(insets.left, view.paddingTop, insets.right, insets.bottom)
        return windowInsets
    }
}
