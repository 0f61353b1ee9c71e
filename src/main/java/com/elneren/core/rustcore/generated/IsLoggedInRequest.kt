/*
 * Represents a request with no fields as a single object. Serializing writes nothing, and
 * deserializing returns the same instance without reading anything. The byte-array entry point
 * still rejects null and fails when any input byte is left unread.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data object IsLoggedInRequest {

    // Unit-like request: nothing is written.
    fun serialize(serializer: Serializer) {
    }

    /**
     * The bytes hold only what serialize wrote, which is nothing for this request.
     */
    fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes();
    }

    /**
     * The deserializer is never touched, so no bytes are consumed and the offset checked in
     * bincodeDeserialize is not advanced.
     */
    fun deserialize(deserializer: Deserializer): IsLoggedInRequest {
        return this;
    }

    @Throws(DeserializationError::class)
    fun bincodeDeserialize(input: ByteArray?): IsLoggedInRequest {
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

}
