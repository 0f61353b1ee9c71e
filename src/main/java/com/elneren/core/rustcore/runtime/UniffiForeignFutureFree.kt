package com.elneren.core.rustcore.runtime

import com.sun.jna.Callback

// Callback som Rust kaller tilbake for å slippe fri "foreign future."

interface UniffiForeignFutureFree : Callback {
    /**
     * The single Long parameter must match the native callback signature.
     */
    fun callback(handle: Long)
}
