/*
 * Adapts a JNA Cleaner.Cleanable to the UniffiCleaner.Cleanable interface by forwarding clean().
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.internal.Cleaner

internal class UniffiJnaCleanable(
    private val cleanable: Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
