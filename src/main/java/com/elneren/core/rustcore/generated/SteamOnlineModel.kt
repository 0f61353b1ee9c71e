/*
 * SteamOnlineModel carries a loading flag, an optional list of SteamOnlineAppResult and an
 * optional error text, and converts itself to and from bincode bytes. serialize writes the fields
 * in declaration order between one container-depth increase and decrease, and deserialize reads
 * them back in that same order. Any change to the field order or to field types must be made in
 * both methods, or old bytes will decode into the wrong fields.
 */
package com.elneren.core.rustcore.generated

public data class SteamOnlineModel(
    /**
     * Whether a load is in progress.
     */
    val isLoading: Boolean, 
    /**
     * Latest list of Steam online games.
     */
    val latest: List<SteamOnlineAppResult>? = null, 
    /**
     * Current error message, if any.
     */
    val lastError: String? = null
) {
    @Throws(com.dramevo.serde.SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val serializer = com.dramevo.bincode.BincodeSerializer();
        // serialize only appends to the serializer, so get_bytes must be called after it has
        // returned.
        this.serialize(serializer);
        return serializer.get_bytes();
    }

    @Throws(com.dramevo.serde.SerializationError::class)
    fun serialize(serializer: com.dramevo.serde.Serializer) {
        // The depth increase here is paired with the decrease at the end, and deserialize mirrors
        // both calls.
        serializer.increase_container_depth();
        serializer.serialize_bool(isLoading);
        // A null latest is encoded as an absent option, and a present list encodes each element
        // through its own serialize.
        serializeOptionOf(latest, serializer) { level1 -> 
            level1.serialize(serializer) { it.serialize(serializer) };
        };
        serializeOptionOf(lastError, serializer) { item -> serializer.serialize_str(item) };
        serializer.decrease_container_depth();
    }

    companion object {
        @Throws(com.dramevo.serde.DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): SteamOnlineModel {
            if (input == null) {
                throw com.dramevo.serde.DeserializationError("Cannot deserialize null array");
            }
            val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
            val value = deserialize(deserializer);
            // Trailing data is rejected even when the value decoded fully. For example, a 10-byte
            // input with 9 bytes consumed fails here.
            if (deserializer.get_buffer_offset() < input.size) {
                throw com.dramevo.serde.DeserializationError("Some input bytes were not read");
            }
            return value;
        }

        @Throws(com.dramevo.serde.DeserializationError::class)
        fun deserialize(deserializer: com.dramevo.serde.Deserializer): SteamOnlineModel {
            deserializer.increase_container_depth();
            val isLoading = deserializer.deserialize_bool();
            // The reads follow the write order: the bool, then latest, then lastError.
            val latest = deserializeOptionOf(deserializer) { deserializeListOf(deserializer) { com.elneren.core.rustcore.generated.SteamOnlineAppResult.deserialize(deserializer) } };
            val lastError = deserializeOptionOf(deserializer) { deserializer.deserialize_str() };
            deserializer.decrease_container_depth();
            return SteamOnlineModel(
                isLoading = isLoading,
                latest = latest,
                lastError = lastError
            );
        }
    }
}
