package com.dramevo.serde

/**
 * Writes the values of a serde data model; the concrete format decides the bytes.
 */
interface Serializer {
    @Throws(SerializationError::class)
    fun serialize_str(value: String)

    @Throws(SerializationError::class)
    fun serialize_bytes(value: Bytes)

    @Throws(SerializationError::class)
    fun serialize_bool(value: Boolean)

    @Throws(SerializationError::class)
    fun serialize_u16(value: UShort)

    @Throws(SerializationError::class)
    fun serialize_u32(value: UInt)

    @Throws(SerializationError::class)
    fun serialize_u64(value: ULong)

    @Throws(SerializationError::class)
    fun serialize_i32(value: Int)

    @Throws(SerializationError::class)
    fun serialize_i64(value: Long)

    /** Element count written before the elements of a sequence. */
    @Throws(SerializationError::class)
    fun serialize_len(value: Long)

    /** Index of the enum variant written before its payload. */
    @Throws(SerializationError::class)
    fun serialize_variant_index(value: Int)

    /** Whether an optional value follows. */
    @Throws(SerializationError::class)
    fun serialize_option_tag(value: Boolean)

    /** Entered before each struct or enum variant; fails once the nesting limit is reached. */
    @Throws(SerializationError::class)
    fun increase_container_depth()

    fun decrease_container_depth()
}
