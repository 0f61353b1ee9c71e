package com.dramevo.bincode

import com.dramevo.serde.BinarySerializer

/**
 * Bincode: lengths as u64 and variant indexes as u32, both little-endian. Bincode itself sets no
 * nesting limit.
 */
class BincodeSerializer : BinarySerializer(Long.MAX_VALUE) {
    override fun serialize_len(value: Long) {
        serialize_i64(value)
    }

    override fun serialize_variant_index(value: Int) {
        serialize_i32(value)
    }
}
