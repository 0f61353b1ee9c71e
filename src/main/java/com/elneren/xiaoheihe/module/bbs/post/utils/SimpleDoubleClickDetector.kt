/*
 * Tells a single tap from a double tap for callers of onClick. A first click starts a coroutine on
 * Dispatchers.Main that waits delayMillis and then reports a single tap, unless a second click
 * arrives first, cancels it and reports a double click. After a double click, single taps stay
 * blocked for 500 ms.
 */
package com.elneren.xiaoheihe.module.bbs.post.utils

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SimpleDoubleClickDetector(
    private val delayMillis: Long,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val onSingleTapConfirmed: () -> Unit = {},
    private val onDoubleClick: () -> Unit
) {
    private var firstClickPending = false
    private var singleTapJob: Job? = null
    private var delayJob: Job? = null
    private var blockSingleTap = false
    private var resetBlockJob: Job? = null

    fun onClick() {
        if (firstClickPending) {
            singleTapJob?.cancel()
            onDoubleClick.invoke()
            firstClickPending = false
            // Set before the reset coroutine starts, so a tap soon after a double click is
            // swallowed rather than reported.
            blockSingleTap = true
            resetBlockJob?.cancel()
            // Keep single taps blocked for a short while after a double click
            resetBlockJob = lifecycleCoroutineScope.launch(Dispatchers.Main) {
                delay(500L)
                blockSingleTap = false
            }
        } else {
            firstClickPending = true
            singleTapJob?.cancel()
            singleTapJob = lifecycleCoroutineScope.launch(Dispatchers.Main) {
                if (!this.isActive) return@launch
                delay(delayMillis)
                if (!this.isActive) return@launch
                // Example: with delayMillis 300, a tap 100 ms after a double click fires at 400 ms
                // while still blocked, so it is only logged.
                if (!blockSingleTap) {
                    onSingleTapConfirmed.invoke()
                } else {
                    Log.d("SimpleDoubleClickDetector", "[onClick] block single tap")
                }
                // Cleared whether or not the tap was reported, so the next click starts a new
                // pair.
                firstClickPending = false
            }
        }
    }
}
