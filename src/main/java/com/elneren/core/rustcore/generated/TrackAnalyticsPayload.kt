/*
 * Encodes and decodes a track analytics record (event type, path string and a list of entries)
 * through a serde-style Serializer and Deserializer, with bincode byte-array wrappers on top.
 * Writing and reading visit the fields in the same fixed order (type, path, list), so changing the
 * order on one side breaks decoding of the other.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

/**
 * Payload of track analytics
 */
data class TrackAnalyticsPayload (
    val eventType: TrackAnalyticsType
    ,val path: String
    ,val addition: List<TrackAnalyticsEntry>
) {
    @Throws(SerializationError::class)
    public fun serialize(serializer: Serializer): Unit {
        // Paired with the decrement at the end, so nested values are written one container level
        // deeper.
        serializer.increase_container_depth()
        eventType.serialize(serializer)
        serializer.serialize_str(path)
        // Qualified because the member serialize() shadows the top-level helper
        addition.serialize(serializer) {
            item ->
            item.serialize(serializer)
        }
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    public fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer();
        this.serialize(serializer);
        return serializer.get_bytes();
    }

    /**
     * Decoding entry points live here because no instance exists until the bytes are read.
     */
    companion object {
        @Throws(DeserializationError::class)
        public fun deserialize(deserializer: Deserializer): TrackAnalyticsPayload {
            deserializer.increase_container_depth()
            val eventType = TrackAnalyticsType.deserialize(deserializer)
            val path = deserializer.deserialize_str()
            // Each element is decoded from the same deserializer, in stream order.
            val addition = deserializeListOf(deserializer) { TrackAnalyticsEntry.deserialize(deserializer) }
            deserializer.decrease_container_depth()
            return TrackAnalyticsPayload(eventType, path, addition)
        }

        @Throws(DeserializationError::class)
        public fun bincodeDeserialize(input: ByteArray?): TrackAnalyticsPayload {
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer)
            // Trailing bytes are rejected: if a 20-byte input is decoded after reading only 18
            // bytes, the offset is 18, which is less than 20, so only exact encodings pass.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
