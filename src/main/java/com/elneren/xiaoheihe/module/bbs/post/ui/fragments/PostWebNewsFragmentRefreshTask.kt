/*
 * Runs the fragment's stored pending action with the flag true, then clears it so it won't run
 * again.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

class PostWebNewsFragmentRefreshTask(
    private val fragment: PostWebNewsFragment,
) : Runnable {

    override fun run() {
        fragment.handlePendingAction(fragment.getPendingAction(), true)
        fragment.setPendingAction(null)
    }
}
