/*
 * Implements UniffiCleaner on JNA's Cleaner, wrapping each registration handle in
 * UniffiJnaCleanable.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.internal.Cleaner

internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = Cleaner.getCleaner()

    /**
     * The task runs once value becomes unreachable, or earlier through clean().
     */
    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}
