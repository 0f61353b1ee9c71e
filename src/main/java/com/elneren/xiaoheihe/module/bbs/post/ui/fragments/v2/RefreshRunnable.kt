/*
 * Scrolls the fragment to the comments for its link id, then clears its source tag.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

class RefreshRunnable(
    private val fragment: PostWebNewsFragmentV2
) : Runnable {
    override fun run() {
        fragment.scrollToComment(fragment.getLinkId(), true)
        fragment.setSourceTag(null)
    }
}
