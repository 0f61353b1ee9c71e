package com.elneren.hbexpression

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment

/** The app's expression panel (ExpressionPanelFragment) as an ExpressionPanel. */
object ExpressionPanelFactory {
    /** hideImagePacks: the panel offers the text expressions only (no picture stickers). */
    @JvmStatic
    fun create(hideImagePacks: Boolean): ExpressionPanel {
        val fragment = ExpressionPanelFragment.newInstanceWithHideOption(hideImagePacks)
        return object : ExpressionPanel {
            private var activeChecker: (() -> Boolean)? = null

            override fun asFragment(): Fragment = fragment

            override fun setActiveChecker(checker: () -> Boolean) {
                activeChecker = checker
                applyActive(fragment.view)
            }

            override fun refresh() {
                applyActive(fragment.view)
                fragment.animateEmojiRootOpen()
            }

            override fun hide() {
                fragment.collapseEmojiRoot()
            }

            /** The delete keys of the panel's pages are enabled only while the checker answers true. */
            private fun applyActive(view: View?) {
                val checker = activeChecker ?: return
                if (view?.id == R.id.iv_expression_delete) {
                    view.isEnabled = checker()
                } else if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        applyActive(view.getChildAt(i))
                    }
                }
            }
        }
    }
}
