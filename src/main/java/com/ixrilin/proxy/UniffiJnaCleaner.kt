/*
 * Implements UniffiCleaner on JNA's shared Cleaner: register returns JNA's cleanable wrapped in
 * UniffiJnaCleanable, so callers only see UniffiCleaner.Cleanable.
 */
package com.ixrilin.proxy

import com.elneren.core.rustcore.runtime.UniffiCleaner
import com.sun.jna.internal.Cleaner

internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = Cleaner.getCleaner()

    override fun register(
        value: Any,
        cleanUpTask: Runnable,
    ): UniffiCleaner.Cleanable = UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}
