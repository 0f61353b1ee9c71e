/*
 * Models a type with no fields as a Kotlin object. serialize writes nothing, and deserialize reads
 * nothing and returns the single instance, so a round trip through bincode always yields that same
 * object.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

object CacheExampleModel {

    fun serialize(serializer: Serializer) {
    }

    fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    fun deserialize(deserializer: Deserializer): CacheExampleModel {
        return CacheExampleModel
    }

    /**
     * Null is rejected first. Because deserialize consumes no bytes, any non-empty input fails the
     * trailing-bytes check: a 1-byte array leaves the offset below 1 and throws.
     */
    fun bincodeDeserialize(input: ByteArray?): CacheExampleModel {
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
     * Only one instance can exist, so the type check alone decides equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheExampleModel) return false
        return true
    }

    /**
     * A fixed hash stays consistent with equals, since every value is equal.
     */
    override fun hashCode(): Int {
        return 614403855
    }

    override fun toString(): String {
        return "CacheExampleModel"
    }
}
