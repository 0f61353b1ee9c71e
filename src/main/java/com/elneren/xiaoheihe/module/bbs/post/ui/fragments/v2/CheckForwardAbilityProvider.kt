/*
 * Wraps PostCommentFragmentV2.checkForwardAbility as a no-argument Boolean function, so it can be
 * passed wherever a () -> Boolean is expected. Calling the object runs invoke, which goes to
 * checkForwardAbility2 and then to the fragment. At each step, a Robust patch registered in
 * changeQuickRedirect can answer first and skip the rest.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位于：PostCommentFragmentV2
 *
 */
class CheckForwardAbilityProvider internal constructor(
    private val receiver: PostCommentFragmentV2
) : () -> Boolean {


    /**
     * Returns the patch result when PatchProxy reports it supported. Otherwise it asks the
     * fragment, so the answer is read fresh on every call and never cached.
     */
    fun checkForwardAbility2(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37860,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Boolean::class.javaObjectType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return receiver.checkForwardAbility()
    }

    override operator fun invoke(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            37861,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Any::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return checkForwardAbility2()
    }

    /**
     * One field is shared by all instances. While it is null, PatchProxy supports nothing and
     * every call reaches the fragment.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
