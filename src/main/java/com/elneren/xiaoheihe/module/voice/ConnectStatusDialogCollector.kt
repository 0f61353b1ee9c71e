/*
 * Launches five child coroutines in the caller's scope, one per fragment stream, and returns
 * without waiting for them.
 */
package com.elneren.xiaoheihe.module.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectConnectStatusDialog(fragment: IxrilinMicFragment) {
    launch { observeConnectState(fragment) }
    launch { observeRoomState(fragment) }
    launch { observeSpeakers(fragment) }
    launch { observeErrors(fragment) }
    launch {
        // Repeated flags are dropped; conflate lets a slow collector skip straight to the latest
        // one.
        fragment.micViewModel()
            .micUiState
            .map { it.isMicEnabled() }
            .distinctUntilChanged()
            .conflate()
            .collect(connectStatusCollector(fragment))
    }
}
