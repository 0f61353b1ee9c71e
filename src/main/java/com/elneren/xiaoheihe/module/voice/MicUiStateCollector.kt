/*
 * Feeds each distinct, latest mic-enabled flag from the view model's state into the fragment,
 * suspending for as long as collection runs.
 */
package com.elneren.xiaoheihe.module.voice

import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun collectMicUiState(fragment: IxrilinMicFragment) {
    fragment.micViewModel()
        .micUiState
        .map { it.isMicEnabled() }
        .conflate()
        .distinctUntilChanged()
        .collect { enabled -> fragment.updateMicEnabled(enabled) }
}
