/*
 * Flow collector that calls the fragment's onMuteStateTriggered for each true value and ignores
 * false.
 */
package com.elneren.xiaoheihe.module.voice

import kotlinx.coroutines.flow.FlowCollector

class MuteStateCollector(private val fragment: IxrilinMicFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.onMuteStateTriggered()
        }
    }
}
