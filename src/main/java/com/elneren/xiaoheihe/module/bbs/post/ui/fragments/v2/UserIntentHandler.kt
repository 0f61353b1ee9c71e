/*
 * Routes each CommentSectionIntent to PostCommentFragmentV2.handleUserIntent through a
 * (CommentSectionIntent) -> Unit function. invoke passes through handleUserIntent2. A supported
 * Robust patch at either step consumes the intent, and the fragment never sees it.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.feature.community.CommentSectionIntent

/**
 * 位于：PostCommentFragmentV2
 *
 */
class UserIntentHandler internal constructor(
    private val receiver: PostCommentFragmentV2
) : (CommentSectionIntent) -> Unit {


    /**
     * Each intent is forwarded at most once, synchronously and in call order. Nothing is queued or
     * filtered here.
     */
    fun handleUserIntent2(intent: CommentSectionIntent) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(intent),
            this,
            changeQuickRedirect,
            false,
            37858,
            arrayOf<Class<*>>(CommentSectionIntent::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        receiver.handleUserIntent(intent)
    }

    override operator fun invoke(intent: CommentSectionIntent) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(intent),
            this,
            changeQuickRedirect,
            false,
            37859,
            arrayOf<Class<*>?>(Any::class.java),
            Any::class.java
        )
        if (proxy.isSupported) {
            return
        }
        handleUserIntent2(intent)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
