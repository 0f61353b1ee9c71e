/*
 * Gives the recommended feeds fragment its offset by asking DiscoveryFragmentV2 for the scroll
 * range of the wrapped fragment on every getOffset call, so nothing but the fragment reference is
 * kept here.
 */
package com.elneren.xiaoheihe.module.news

import com.elneren.feature.feeds.RecommendFeedsFlowFragmentV2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class FeedCountProvider constructor(
    private val fragment: DiscoveryFragmentV2
) : RecommendFeedsFlowFragmentV2.OffsetProvider {
    override fun getOffset(): Int {
        val patchRet = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 61283, emptyArray<Class<*>>(), Int::class.javaPrimitiveType)
        // When a patch handles the call, its result is cast to Int and returned in place of the
        // scroll range.
        return if (patchRet.isSupported) patchRet.result as Int else {
            DiscoveryFragmentV2.getScrollRange(fragment)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
