/*
 * Runs after an Epoxy diff result arrives for the feeds list: it resets the fragment's page state
 * reconstruction delegate and, when waterfall decoration is needed, posts a task that binds the
 * load-more helper to the RecyclerView. The outer invoke and the posted task each offer the call
 * to PatchProxy first, through the shared companion field and with their own signatures, and skip
 * their own work when the proxy supports it.
 */
package com.elneren.feature.feeds

import com.airbnb.epoxy.DiffResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FeedsRefreshCallback(private val fragment: RecommendFeedsFlowFragmentV2) : (DiffResult) -> Unit {
    override fun invoke(e: DiffResult) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(e),
                this,
                changeQuickRedirect,
                false,
                9568,
                arrayOf<Class<*>>(
                    DiffResult::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        fragment.getPageStateReconstructionDelegate().reset()
        if (RecommendFeedsFlowFragmentV2.isWaterfallDecorationNeeded(fragment)) {
            RecommendFeedsFlowFragmentV2.getViewBinding(fragment).rv
                .post {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(fragment),
                            null,
                            changeQuickRedirect,
                            true,
                            9569,
                            arrayOf<Class<*>>(
                                RecommendFeedsFlowFragmentV2::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return@post
                    }
                    // A null load-more helper means no binding happens.
                    RecommendFeedsFlowFragmentV2.getLoadMoreHelper(fragment)
                        ?.bind(RecommendFeedsFlowFragmentV2.getViewBinding(fragment).rv)
                }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
