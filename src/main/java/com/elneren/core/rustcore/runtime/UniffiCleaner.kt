/*
 * Registers a cleanup task against a value and returns a Cleanable handle.
 */
package com.elneren.core.rustcore.runtime

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object
}
