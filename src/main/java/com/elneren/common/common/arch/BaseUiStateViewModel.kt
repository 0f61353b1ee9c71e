package com.elneren.common.common.arch

import com.airbnb.mvrx.MavericksViewModel

/** A page's view model that keeps its last loaded state by the state's key. */
abstract class BaseUiStateViewModel<S : UiState>(initialState: S) : MavericksViewModel<S>(initialState) {
    val uiStateCache = HashMap<String, S>()

    protected fun onUiStateUpdate(key: String, state: S) {
        uiStateCache[key] = state
    }
}
