/*
 * Wraps a list of per-link basic info and compares, hashes and prints instances by that list
 * alone. Each overridden method first defers to PatchProxy through the shared changeQuickRedirect,
 * and returns the patch result when isSupported is true. Otherwise it falls back to the list's own
 * equals, hashCode and toString.
 */
package com.elneren.data.bean.feeds

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class FeedsFlowLinkBasicInfoDto(val links: List<FeedsFlowLinkItemBasicInfoDto>) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 3397, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is FeedsFlowLinkBasicInfoDto) return false
        // List equality is element-wise and order-sensitive, so the same links in a different
        // order make the objects unequal.
        if (links != other.links) return false
        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3396, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Uses the list's hash as is, so an empty list hashes to 1 under the java.util.List
        // contract.
        var result = links.hashCode()
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3395, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "FeedsFlowLinkBasicInfoDto(links=$links)"
    }
}
