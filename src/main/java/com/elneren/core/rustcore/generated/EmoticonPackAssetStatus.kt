/*
 * Encodes and decodes an emoticon pack's asset status, two strings and an EmoticonAssetState, as
 * bincode bytes, in the same way as EmoticonPack. The byte-array entry points delegate to
 * serialize and deserialize, which must keep matching field order.
 */
package com.elneren.core.rustcore.generated

data class EmoticonPackAssetStatus (
    val groupCode: kotlin.String,
    val sourceUrl: kotlin.String,
    val state: EmoticonAssetState,
) {
    fun bincodeSerialize(): kotlin.ByteArray {
        val serializer = com.dramevo.bincode.BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes();
    }

    fun serialize(serializer: com.dramevo.serde.Serializer) {
        serializer.increase_container_depth();
        serializer.serialize_str(groupCode);
        serializer.serialize_str(sourceUrl);
        // The state writes itself into the same stream, inside this value's container depth.
        state.serialize(serializer);
        serializer.decrease_container_depth();
    }

    companion object {
        @Throws(com.dramevo.serde.DeserializationError::class)
        fun bincodeDeserialize(input: kotlin.ByteArray?): EmoticonPackAssetStatus {
            // A null array is rejected before any deserializer is built around it.
            if (input == null) {
                throw com.dramevo.serde.DeserializationError("Cannot deserialize null array");
            }
            val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
            val value = deserialize(deserializer);
            if (deserializer.get_buffer_offset() < input.size) {
                throw com.dramevo.serde.DeserializationError("Some input bytes were not read");
            }
            return value;
        }

        fun deserialize(deserializer: com.dramevo.serde.Deserializer): EmoticonPackAssetStatus {
            deserializer.increase_container_depth();
            val groupCode = deserializer.deserialize_str();
            val sourceUrl = deserializer.deserialize_str();
            // This read must stay after sourceUrl, as in serialize; otherwise the strings and the
            // state read the wrong bytes.
            val state = EmoticonAssetState.deserialize(deserializer);
            deserializer.decrease_container_depth();
            return EmoticonPackAssetStatus(groupCode = groupCode, sourceUrl = sourceUrl, state = state);
        }
    }
}
