/*
 * Calls the fragment's onSpeakingStateTriggered for each true value and ignores false; behind
 * collectSpeakingState's distinctUntilChanged, that means once per switch to true.
 */
package com.elneren.xiaoheihe.module.voice

import kotlinx.coroutines.flow.FlowCollector

class SpeakingStateCollector(private val fragment: IxrilinMicFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.onSpeakingStateTriggered()
        }
    }
}
