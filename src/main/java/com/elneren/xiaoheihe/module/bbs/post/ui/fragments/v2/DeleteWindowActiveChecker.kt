/*
 * Reports the given post fragment's isActive flag, reading it fresh on each invocation.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

internal class DeleteWindowActiveChecker(
    private val fragment: BasePostFragmentV2
) : kotlin.Function0<Boolean> {
    override fun invoke(): Boolean {
        return fragment.isActive
    }
}
