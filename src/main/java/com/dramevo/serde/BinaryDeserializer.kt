package com.dramevo.serde

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

/**
 * Reads the layout written by [BinarySerializer]. Running out of input or reading a malformed
 * value fails with [DeserializationError].
 */
abstract class BinaryDeserializer(input: ByteArray, maxContainerDepth: Long) : Deserializer {
    protected val input: ByteBuffer = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN)
    private var containerDepthBudget = maxContainerDepth

    override fun increase_container_depth() {
        if (containerDepthBudget == 0L) {
            throw DeserializationError("Exceeded maximum container depth")
        }
        containerDepthBudget--
    }

    override fun decrease_container_depth() {
        containerDepthBudget++
    }

    override fun deserialize_str(): String {
        val content = deserialize_bytes().content
        // Rust strings are always valid UTF-8, so malformed bytes are rejected instead of replaced.
        val decoder = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        try {
            return decoder.decode(ByteBuffer.wrap(content)).toString()
        } catch (e: CharacterCodingException) {
            throw DeserializationError("Incorrect UTF8 string")
        }
    }

    override fun deserialize_bytes(): Bytes {
        val len = deserialize_len()
        ensureRemaining(len)
        val content = ByteArray(len.toInt())
        input.get(content)
        return Bytes(content)
    }

    override fun deserialize_bool(): Boolean {
        ensureRemaining(1)
        return when (input.get().toInt()) {
            0 -> false
            1 -> true
            else -> throw DeserializationError("Incorrect boolean value")
        }
    }

    override fun deserialize_option_tag(): Boolean {
        return deserialize_bool()
    }

    override fun deserialize_u16(): UShort {
        ensureRemaining(2)
        return input.getShort().toUShort()
    }

    override fun deserialize_u32(): UInt {
        ensureRemaining(4)
        return input.getInt().toUInt()
    }

    override fun deserialize_u64(): ULong {
        ensureRemaining(8)
        return input.getLong().toULong()
    }

    override fun deserialize_i32(): Int {
        ensureRemaining(4)
        return input.getInt()
    }

    override fun deserialize_i64(): Long {
        ensureRemaining(8)
        return input.getLong()
    }

    /** Number of input bytes read so far. */
    fun get_buffer_offset(): Int {
        return input.position()
    }

    private fun ensureRemaining(size: Long) {
        if (size > input.remaining()) {
            throw DeserializationError("Input is too short")
        }
    }
}
