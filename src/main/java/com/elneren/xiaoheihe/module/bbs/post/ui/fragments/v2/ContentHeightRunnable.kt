package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

class ContentHeightRunnable(
    private val fragment: PostWebNewsFragmentV2
) : Runnable {
    override fun run() {
        // scale is applied as a fraction, so 2.75 multiplies by 2.75. Without a webView this sets 0.
        fragment.setFocusPosition(
            fragment.webView?.let { (it.contentHeight * it.scale).toInt() } ?: 0
        )
        fragment.setCommentSortType(fragment.webView?.height ?: 0)
        // Stores the offset as a percentage, e.g. 250 of 1000 gives 25. A zero range is skipped to
        // avoid dividing by zero.
        if (fragment.getScrollRange() != 0) {
            fragment.setCommentCount((fragment.getScrollOffset().toFloat() / fragment.getScrollRange() * 100).toInt())
        }
    }
}
