/*
 * Gives a fragment property a lazily created RecommendFeedsFlowViewModel through Mavericks.
 * provideDelegate and viewModelDelegate each first ask PatchProxy whether it handles the call, and
 * return its result when it does. Otherwise provideDelegate casts the owner to Fragment and hands
 * off to viewModelDelegate, which calls Mavericks' viewModelDelegateFactory with the stored
 * settings. Both checks read the shared static changeQuickRedirect.
 */
package com.elneren.feature.feeds

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.elneren.feature.feeds.SuspendBlock
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * The four constructor values are kept and passed unchanged to Mavericks on every
 * viewModelDelegate call.
 */
class RecommendFeedsFlowViewModelDelegate(
        private val viewModelClass: KClass<RecommendFeedsFlowViewModel>,
        private val keepState: Boolean,
        private val block: SuspendBlock,
        private val factoryClass: KClass<*>
) : MavericksDelegateProvider<Any, RecommendFeedsFlowViewModel>() {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<RecommendFeedsFlowViewModel> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(thisRef, property), this, changeQuickRedirect, false, 9585,
                arrayOf<Class<*>>(Any::class.java, KProperty::class.java), Lazy::class.java)
        // A supported proxy result replaces the normal path entirely and is cast to Lazy without
        // checking.
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Lazy<RecommendFeedsFlowViewModel>
        }
        // The owner must be a Fragment, or this cast throws ClassCastException.
        return viewModelDelegate(thisRef as Fragment, property)
    }

    fun viewModelDelegate(arg3: Fragment, arg4: KProperty<*>): Lazy<RecommendFeedsFlowViewModel> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(arg3, arg4), this, changeQuickRedirect, false, 9584,
                arrayOf<Class<*>>(Fragment::class.java, KProperty::class.java), Lazy::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Lazy<RecommendFeedsFlowViewModel>
        }
        // Lazily creates the fragment-scoped view model for the given property
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(arg3, arg4, this.viewModelClass, RecommendFeedsFlowViewModelFactory(this.factoryClass),
                RecommendFeedsFlowUiState::class, this.keepState, this.block)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
