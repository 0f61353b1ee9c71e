package com.elneren.feature.feeds

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

/**
 * Makes a feeds view model through its @AssistedInject constructor with the page's state (what
 * the Hilt Mavericks factory does with Hilt's generated component; see [FeedsInjector]).
 */
class FeedsViewModelFactory<VM : MavericksViewModel<S>, S : MavericksState>(private val viewModelClass: Class<VM>) :
    MavericksViewModelFactory<VM, S> {
    override fun create(viewModelContext: ViewModelContext, state: S): VM = FeedsInjector.create(viewModelClass, state)
}
