/*
 * Converts Kotlin UInt to and from the signed 32-bit Int used across the FFI, keeping the same
 * bits.
 */
package com.elneren.core.rustcore.runtime

import java.nio.ByteBuffer

internal object FfiConverterUInt : FfiConverter<UInt, Int> {
    /**
     * This reinterprets the bits, so Int -1 lifts to 4294967295u.
     */
    override fun lift(value: Int): UInt {
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
