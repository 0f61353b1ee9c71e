/*
 * Mirrors the native buffer struct over JNA and wraps the native alloc and free calls. ByValue and
 * ByReference choose how JNA passes the struct. asByteBuffer gives a big-endian view over the
 * first len bytes of data, or null when data is null.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The field order fixes the struct's memory layout, so reordering these fields breaks the match
 * with the native side.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField
    var capacity: Long = 0

    @JvmField
    var len: Long = 0

    @JvmField
    var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue
    class ByReference : RustBuffer(), Structure.ByReference

    /**
     * Copies fields only, so both structs then share the same native data pointer.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    fun asByteBuffer(): ByteBuffer? {
        return this.data?.getByteBuffer(0, this.len)?.also { byteBuffer ->
            byteBuffer.order(ByteOrder.BIG_ENDIAN)
        }
    }

    companion object {
        internal fun alloc(size: ULong = 0UL): ByValue {
            val rbuf = uniffiRustCall { status ->
                UniffiLib.INSTANCE.ffi_heyboxrustcore_rustbuffer_alloc(size.toLong(), status)
            }
            // A null data pointer is treated as an allocation failure, even for the default size
            // of zero.
            if (rbuf.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            }
            return rbuf
        }

        internal fun create(capacity: ULong, len: ULong, data: Pointer?): ByValue {
            return ByValue().also { value ->
                value.capacity = capacity.toLong()
                value.len = len.toLong()
                value.data = data
            }
        }

        internal fun free(buf: ByValue) {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.ffi_heyboxrustcore_rustbuffer_free(buf, status)
            }
        }
    }
}
