/*
 * Wraps RecommendFeedsFlowViewModel.processActionIntent as a one-argument function bound to the
 * receiver obj. invoke casts its argument to a nullable IActionIntent, forwards it through
 * processActionIntent to the view model and returns Unit. Each of the two methods first offers the
 * call to PatchProxy, so a supported proxy at either step stops the forwarding.
 */
package com.elneren.feature.feeds

import com.elneren.feature.feeds.viewmodel.RecommendFeedsFlowViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.feature.feeds.intent.IActionIntent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the bound receiver obj describe the referenced method; obj must be a
 * RecommendFeedsFlowViewModel, or the forwarding call throws ClassCastException.
 */
class InitFeedsFlowRvFunction(
    obj: Any?
) : FunctionReferenceImpl(
    1,
    obj,
    RecommendFeedsFlowViewModel::class.java,
    "processActionIntent",
    "processActionIntent(Lcom/elneren/common/common/arch/intent/IActionIntent;)V",
    0
), (Any?) -> Any? {
    fun processActionIntent(intent: IActionIntent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(intent),
                this,
                changeQuickRedirect,
                false,
                9537,
                arrayOf<Class<*>>(
                    IActionIntent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        (this.receiver as RecommendFeedsFlowViewModel).processActionIntent(intent)
    }

    override fun invoke(p1: Any?): Any? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(p1),
            this,
            changeQuickRedirect,
            false,
            9538,
            arrayOf<Class<*>>(
                Any::class.java
            ),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        processActionIntent(p1 as IActionIntent?)
        return Unit
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
