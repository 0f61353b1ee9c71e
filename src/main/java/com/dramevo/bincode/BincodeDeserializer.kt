package com.dramevo.bincode

import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.DeserializationError

/**
 * Reads what [BincodeSerializer] writes.
 */
class BincodeDeserializer(input: ByteArray) : BinaryDeserializer(input, Long.MAX_VALUE) {
    override fun deserialize_len(): Long {
        // A u64 beyond Int range cannot index a JVM array (and reads as negative here).
        val value = deserialize_i64()
        if (value < 0 || value > Int.MAX_VALUE) {
            throw DeserializationError("Incorrect length value")
        }
        return value
    }

    override fun deserialize_variant_index(): Int {
        val value = deserialize_i32()
        if (value < 0) {
            throw DeserializationError("Incorrect variant index")
        }
        return value
    }
}
