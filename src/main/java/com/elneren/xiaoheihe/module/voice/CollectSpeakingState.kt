package com.elneren.xiaoheihe.module.voice

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun IxrilinMicFragment.collectSpeakingState() {
    // Together with distinctUntilChanged, the fragment is triggered once each time this turns
    // true.
    viewModel.connectState
        // true only while connected and neither closed, connecting nor reconnecting
        .map { !it.isClosed && !it.isConnecting && !it.isReconnecting && it.isConnected }
        .distinctUntilChanged()
        .collect(SpeakingStateCollector(this))
}
