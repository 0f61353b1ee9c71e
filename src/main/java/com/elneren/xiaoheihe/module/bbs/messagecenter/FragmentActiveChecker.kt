/*
 * Wraps MessageCenterFragment.isActive() in a () -> Boolean, so the fragment's state can be passed
 * around as a lambda. invoke delegates to isFragmentActive, which asks the receiver. Each method
 * first offers the call to PatchProxy, and when PatchProxy handles it, returns that result cast to
 * Boolean instead.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class FragmentActiveChecker(private val receiver: MessageCenterFragment) : () -> Boolean {

    fun isFragmentActive(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            35830,
            arrayOf<Class<*>?>(),
            Boolean::class.javaObjectType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Read fresh on each call, so a caller holding this object sees later changes in the
        // fragment's state.
        return receiver.isActive()
    }

    override fun invoke(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this,
            changeQuickRedirect, false, 35831,
            arrayOf<Class<*>?>(),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return isFragmentActive()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
