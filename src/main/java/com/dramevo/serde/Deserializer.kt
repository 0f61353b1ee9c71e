package com.dramevo.serde

/**
 * Reads back the values written by the matching [Serializer], in the same order.
 */
interface Deserializer {
    @Throws(DeserializationError::class)
    fun deserialize_str(): String

    @Throws(DeserializationError::class)
    fun deserialize_bytes(): Bytes

    @Throws(DeserializationError::class)
    fun deserialize_bool(): Boolean

    @Throws(DeserializationError::class)
    fun deserialize_u16(): UShort

    @Throws(DeserializationError::class)
    fun deserialize_u32(): UInt

    @Throws(DeserializationError::class)
    fun deserialize_u64(): ULong

    @Throws(DeserializationError::class)
    fun deserialize_i32(): Int

    @Throws(DeserializationError::class)
    fun deserialize_i64(): Long

    @Throws(DeserializationError::class)
    fun deserialize_len(): Long

    @Throws(DeserializationError::class)
    fun deserialize_variant_index(): Int

    @Throws(DeserializationError::class)
    fun deserialize_option_tag(): Boolean

    @Throws(DeserializationError::class)
    fun increase_container_depth()

    fun decrease_container_depth()
}
