/*
 * Provides a singleton property reference to RecommendFeedsFlowUiState.feedsListStyle; get defers
 * to PatchProxy first and otherwise reads the style string from the state.
 */
package com.elneren.feature.feeds

import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * The signature string must match the real getter, which returns java.lang.String.
 */
object FeedsListStyleProperty :
    PropertyReference1Impl(
        RecommendFeedsFlowUiState::class.java,
        "feedsListStyle",
        "getFeedsListStyle()Ljava/lang/String;",
        0
    ) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun get(receiver: Any?): Any? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(receiver),
            this,
            changeQuickRedirect,
            false,
            9571,
            arrayOf<Class<*>>(
                Any::class.java
            ),
            Any::class.java
        )
        // Any receiver other than a non-null RecommendFeedsFlowUiState makes the cast throw.
        return if (result.isSupported) result.result else (receiver as RecommendFeedsFlowUiState).feedsListStyle
    }
}
