/*
 * Creates or fetches the RecommendFeedsFlowViewModel for a fragment through Mavericks. invoke
 * receives the state factory, builds a FragmentViewModelContext from the fragment's activity, its
 * arguments and the fragment itself, and hands them to MavericksViewModelProvider, keyed by the
 * inlined class name. PatchProxy may answer first instead, in which case its result is returned as
 * the view model.
 */
package com.elneren.feature.feeds

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.viewmodel.RecommendFeedsFlowViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.reflect.KClass

/**
 * viewModelClass selects the type to build, while inlinedViewModelClass only supplies the key.
 */
@OptIn(InternalMavericksApi::class)
class FragmentViewModelFactory(
    private val viewModelClass: KClass<RecommendFeedsFlowViewModel>,
    private val fragment: Fragment,
    private val inlinedViewModelClass: KClass<*>
) : (MavericksStateFactory<RecommendFeedsFlowViewModel, RecommendFeedsFlowUiState>) -> MavericksViewModel<*> {
    override fun invoke(
        stateFactory: MavericksStateFactory<RecommendFeedsFlowViewModel, RecommendFeedsFlowUiState>
    ): MavericksViewModel<*> {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(stateFactory),
            this,
            changeQuickRedirect,
            false,
            9582,
            arrayOf<Class<*>>(
                MavericksStateFactory::class.java
            ),
            MavericksViewModel::class.java
        )
        if (result.isSupported) {
            return result.result as MavericksViewModel<*>
        }
        // The key is inlinedViewModelClass's JVM name, the same string that
        // ViewModelClassNameProvider produces for that class.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            RecommendFeedsFlowUiState::class.java,
            FragmentViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment
            ),
            inlinedViewModelClass.java.name,
            initialStateFactory = stateFactory
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
