/*
 * Encodes an operation that carries no data, as a singleton. Encoding contributes no fields, and
 * decoding consumes none and hands back the one object, which lets it travel inside larger bincode
 * messages without adding any payload.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

@Suppress("UNUSED_PARAMETER")
object ClosePageOp {

    fun serialize(serializer: Serializer) {
    }

    fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    fun deserialize(deserializer: Deserializer): ClosePageOp {
        return ClosePageOp
    }

    /**
     * The input must be non-null and fully consumed. Since nothing is read, only input with no
     * bytes left over passes, and any extra bytes raise DeserializationError.
     */
    fun bincodeDeserialize(input: ByteArray?): ClosePageOp {
        if (input == null) {
             throw DeserializationError("Cannot deserialize null array")
        }
        val deserializer = BincodeDeserializer(input);
        val value = deserialize(deserializer)
        if (deserializer.get_buffer_offset() < input.size) {
             throw DeserializationError("Some input bytes were not read")
        }
        return value
    }

    /**
     * Any ClosePageOp is equal to this one because there is only one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClosePageOp) return false
        return true
    }

    /**
     * A constant hash suits a type with a single value.
     */
    override fun hashCode(): Int {
        return 1459415542
    }

    override fun toString(): String {
        return "ClosePageOp"
    }
}
