/*
 * Converts Kotlin strings to and from UTF-8 for Rust buffers in two layouts. lift and lower move a
 * whole RustBuffer that holds only the string bytes. read and write handle a 4-byte byte-length
 * prefix followed by the bytes, placed inside a larger buffer. lower and write both encode through
 * toUtf8, and allocationSize gives write an upper bound rather than an exact size. Each method
 * first consults PatchProxy and returns the patched result when one is supported.
 */
package com.elneren.core.rustcore.runtime

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * @suppress
 */
public object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun read(buf: ByteBuffer): String {
        PatchProxy.proxy(arrayOf(buf), this, changeQuickRedirect, false, 5808, arrayOf(ByteBuffer::class.java), String::class.java).let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        // The integer here is the byte length of the string.
        val byteArr = ByteArray(buf.getInt())
        buf.get(byteArr)
        // Decoding with toString replaces malformed bytes with the replacement character instead
        // of throwing, so bad input from the buffer never fails here.
        return byteArr.toString(Charsets.UTF_8)
    }

    // Make sure we don't have invalid UTF-8.
    fun toUtf8(value: String): ByteBuffer {
        // The encoder reports malformed input, so a string with an unpaired surrogate throws
        // CharacterCodingException instead of being encoded. The returned buffer starts at
        // position 0, with its limit set to the encoded byte count.
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5809, arrayOf(String::class.java), ByteBuffer::class.java).let {
            if (it.isSupported) {
                return it.result as ByteBuffer
            }
        }
        // This turns the string to a CharBuffer, then a ByteBuffer
        // The ByteBuffer already has the correct size AND content.
        return Charsets.UTF_8.newEncoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .encode(CharBuffer.wrap(value))
    }

    override fun lift(value: RustBuffer.ByValue): String {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5807, arrayOf(RustBuffer.ByValue::class.java), String::class.java).let {
            if (it.isSupported) {
                return it.result as String
            }
        }

        try {
            // In this layout the whole RustBuffer is the string, with no length prefix, so len
            // alone sizes the copy.
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            // The finally block frees value even if copying or decoding throws. lift therefore
            // takes ownership, and callers must not use or free value afterwards.
            RustBuffer.free(value)
        }
    }

    override fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): String {
        PatchProxy.proxy(arrayOf(rbuf), this, changeQuickRedirect, false, 5814, arrayOf(RustBuffer.ByValue::class.java), String::class.java).let {
            if (it.isSupported) {
                return it.result as String
            }
        }

        // When no patch answers, this method and lowerIntoRustBuffer below defer to the
        // FfiConverter defaults.
        return super.liftFromRustBuffer(rbuf)
    }

    override fun lowerIntoRustBuffer(value: String): RustBuffer.ByValue {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5813, arrayOf(String::class.java), RustBuffer.ByValue::class.java).let {
            if (it.isSupported) {
                return it.result as RustBuffer.ByValue
            }
        }

        return super.lowerIntoRustBuffer(value)
    }

    override fun lower(value: String): RustBuffer.ByValue {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5810, arrayOf(String::class.java), RustBuffer.ByValue::class.java).let {
            if (it.isSupported) {
                return it.result as RustBuffer.ByValue
            }
        }

        val byteBuf = toUtf8(value)
        // The allocation is exact and carries no prefix: "é" is 1 char but 2 UTF-8 bytes, so rbuf
        // gets 2 bytes.
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    /**
     * This is only a bound. For "ab" it reserves 2*3+4 = 10 bytes while write uses 6. A character
     * outside the BMP counts as 2 chars but needs only 4 bytes, so the bound still covers it.
     */
    override fun allocationSize(value: String): ULong {
        PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5811, arrayOf(String::class.java), Long::class.java).let {
            if (it.isSupported) {
                return (it.result as Long).toULong()
            }
        }

        // Upper bound: at most 3 UTF-8 bytes per UTF-16 char, plus the 4-byte length prefix.
        return value.length.toULong() * 3UL + 4UL
    }

    override fun write(value: String, buf: ByteBuffer) {
        if (PatchProxy.proxy(arrayOf(value, buf), this, changeQuickRedirect, false, 5812, arrayOf(String::class.java, ByteBuffer::class.java), Void.TYPE).isSupported) {
            return
        }
        val byteBuf = toUtf8(value)
        // The prefix is the encoded byte count, not value.length, because read uses it directly to
        // size its byte array.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
