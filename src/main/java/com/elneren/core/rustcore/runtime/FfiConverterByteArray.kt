/*
 * Converts byte arrays to and from a length-prefixed layout inside Rust buffers: a 4-byte Int
 * length, then the raw bytes. read and write handle one value at the buffer's current position,
 * and allocationSize gives the exact space that write needs. lift, lower and the RustBuffer
 * variants use the inherited FfiConverterRustBuffer behaviour. Each method first asks PatchProxy
 * whether a replacement is supported and, if so, returns that result instead of running its own
 * body.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.nio.ByteBuffer

public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun read(buf: ByteBuffer): ByteArray {
        PatchProxy.proxy(arrayOf(buf), this, changeQuickRedirect, false, 5787, arrayOf(ByteBuffer::class.java), ByteArray::class.java).let {
            if (it.isSupported) {
                return it.result as ByteArray
            }
        }
        // The prefix is read in the buffer's byte order. A negative length makes ByteArray throw,
        // and if fewer than len bytes remain, buf.get throws BufferUnderflowException.
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }

    override fun allocationSize(value: ByteArray): ULong {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5788, arrayOf(ByteArray::class.java), Long::class.java).let {
            if (it.isSupported) {
                // A patched result comes back as a boxed Long, matching the Long class given to
                // the proxy, and is converted to ULong here.
                return (it.result as Long).toULong()
            }
        }
        // The size is exact: 4 prefix bytes plus the payload, so a 10-byte array needs 14.
        return value.size.toULong() + 4UL
    }

    override fun write(value: ByteArray, buf: ByteBuffer) {
        if (PatchProxy.proxy(arrayOf(value, buf), this, changeQuickRedirect, false, 5789, arrayOf(ByteArray::class.java, ByteBuffer::class.java), Void.TYPE).isSupported) {
            return
        }
        // Writes the same prefix that read expects. If buf has fewer than allocationSize(value)
        // bytes remaining, put throws BufferOverflowException.
        buf.putInt(value.size)
        buf.put(value)
    }

    override fun lift(value: RustBuffer.ByValue): ByteArray {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5790, arrayOf(RustBuffer.ByValue::class.java), ByteArray::class.java).let {
            if (it.isSupported) {
                return it.result as ByteArray
            }
        }
        // When no patch answers, this method and the three conversions below fall back to the
        // inherited FfiConverterRustBuffer implementation.
        return super.lift(value)
    }

    override fun lower(value: ByteArray): RustBuffer.ByValue {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5791, arrayOf(ByteArray::class.java), RustBuffer.ByValue::class.java).let {
            if (it.isSupported) {
                return it.result as RustBuffer.ByValue
            }
        }
        return super.lower(value)
    }

    override fun lowerIntoRustBuffer(value: ByteArray): RustBuffer.ByValue {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5792, arrayOf(ByteArray::class.java), RustBuffer.ByValue::class.java).let {
            if (it.isSupported) {
                return it.result as RustBuffer.ByValue
            }
        }
        return super.lowerIntoRustBuffer(value)
    }

    override fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): ByteArray {
        PatchProxy.proxy(arrayOf(rbuf), this, changeQuickRedirect, false, 5793, arrayOf(RustBuffer.ByValue::class.java), ByteArray::class.java).let {
            if (it.isSupported) {
                return it.result as ByteArray
            }
        }
        return super.liftFromRustBuffer(rbuf)
    }
}
