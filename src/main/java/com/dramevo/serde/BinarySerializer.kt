package com.dramevo.serde

import java.io.ByteArrayOutputStream

/**
 * Byte-oriented serializer: little-endian fixed-width integers, one-byte booleans and option
 * tags, length-prefixed UTF-8 strings and byte arrays. Subclasses choose how lengths and variant
 * indexes are written.
 */
abstract class BinarySerializer(maxContainerDepth: Long) : Serializer {
    protected val output = ByteArrayOutputStream()
    private var containerDepthBudget = maxContainerDepth

    override fun increase_container_depth() {
        if (containerDepthBudget == 0L) {
            throw SerializationError("Exceeded maximum container depth")
        }
        containerDepthBudget--
    }

    override fun decrease_container_depth() {
        containerDepthBudget++
    }

    override fun serialize_str(value: String) {
        serialize_bytes(Bytes(value.toByteArray(Charsets.UTF_8)))
    }

    override fun serialize_bytes(value: Bytes) {
        serialize_len(value.content.size.toLong())
        output.write(value.content)
    }

    override fun serialize_bool(value: Boolean) {
        output.write(if (value) 1 else 0)
    }

    override fun serialize_option_tag(value: Boolean) {
        serialize_bool(value)
    }

    override fun serialize_u16(value: UShort) {
        writeLittleEndian(value.toLong(), 2)
    }

    override fun serialize_u32(value: UInt) {
        writeLittleEndian(value.toLong(), 4)
    }

    override fun serialize_u64(value: ULong) {
        writeLittleEndian(value.toLong(), 8)
    }

    override fun serialize_i32(value: Int) {
        writeLittleEndian(value.toLong(), 4)
    }

    override fun serialize_i64(value: Long) {
        writeLittleEndian(value, 8)
    }

    /** The bytes written so far. */
    fun get_bytes(): ByteArray {
        return output.toByteArray()
    }

    private fun writeLittleEndian(value: Long, size: Int) {
        for (i in 0 until size) {
            output.write((value ushr (8 * i)).toInt() and 0xFF)
        }
    }
}
