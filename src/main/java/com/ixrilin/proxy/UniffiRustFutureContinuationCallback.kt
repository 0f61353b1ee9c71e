package com.ixrilin.proxy

import com.sun.jna.Callback

// Invoked by Rust when a polled future can make progress.
internal interface UniffiRustFutureContinuationCallback : Callback {
    /**
     * data is the value given to poll, and pollResult reports the future's readiness.
     */
    fun callback(
        `data`: Long,
        `pollResult`: Byte,
    )
}
