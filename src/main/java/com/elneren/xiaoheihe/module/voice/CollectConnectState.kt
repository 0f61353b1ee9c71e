/*
 * Maps connectState through isConnected, drops repeated values, and feeds each change to a
 * ConnectStateCollector for this fragment.
 */
package com.elneren.xiaoheihe.module.voice

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun IxrilinMicFragment.collectConnectState() {
    viewModel.connectState
        .map(::isConnected)
        .distinctUntilChanged()
        .collect(ConnectStateCollector(this))
}
