package com.elneren.common.common.arch

import com.airbnb.mvrx.MavericksState
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect
import java.util.UUID

/** What a page shows: loading, its content, nothing, or an error. */
enum class UiStateType { LOADING, SUCCESS, EMPTY, ERROR }

/**
 * A page's state, under a key of its own, with the one-shot effects that the page still has to
 * handle.
 */
interface UiState : MavericksState {
    val uiUniqueKey: String
    val uiStateType: UiStateType
    val sideEffect: FeedsSideEffect?
    val sideEffects: List<FeedsSideEffect>

    /** The state a page starts with, before anything is loaded. */
    fun isPlaceholderStateOf(): Boolean = uiStateType == UiStateType.LOADING && sideEffects.isEmpty()

    companion object {
        fun createUiUniqueKey(prefix: String): String = "$prefix-${UUID.randomUUID()}"
    }
}
