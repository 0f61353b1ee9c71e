/*
 * Holds a snapshot of emoticon pack state and converts it to and from a byte stream. serialize
 * writes each field in constructor order, wrapped in one container-depth level, and deserialize
 * reads them back in that same order. The bincode helpers wrap both directions for a plain
 * ByteArray. Because fields are matched only by position, adding, removing or reordering a field
 * means changing serialize and deserialize together, or older bytes will be misread.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.serde.DeserializationError
import com.dramevo.serde.SerializationError

public data class EmoticonPacksModel (
    public val isLoading: Boolean,
    public val version: String? = null,
    public val rawConfigJson: String? = null,
    public val packs: List<EmoticonPack>,
    public val assetStatus: List<EmoticonPackAssetStatus>,
    public val recent: List<String>,
    public val recentPadded: List<String>,
    public val diy: DiyPack,
    public val lastError: String? = null,
    public val lastDiyOutcome: DiyOutcome? = null,
    public val hasLoadedCache: Boolean
) {
    @Throws(SerializationError::class)
    public fun serialize(serializer: com.dramevo.serde.Serializer) {
        // The depth increase is paired with the decrease at the end, so nested values such as
        // packs and diy are counted one level deeper.
        serializer.increase_container_depth()
        serializer.serialize_bool(isLoading)
        // Nullable fields go through the option helper, and the lambda runs only to write a
        // present value.
        serializeOptionOf(version, serializer) { serializer.serialize_str(it) }
        serializeOptionOf(rawConfigJson, serializer) { serializer.serialize_str(it) }
        // Lists are written through an extension that takes a per-element writer, and each element
        // delegates to its own serialize.
        packs.serialize(serializer) { it.serialize(serializer) }
        assetStatus.serialize(serializer) { it.serialize(serializer) }
        recent.serialize(serializer) { serializer.serialize_str(it) }
        recentPadded.serialize(serializer) { serializer.serialize_str(it) }
        diy.serialize(serializer)
        serializeOptionOf(lastError, serializer) { serializer.serialize_str(it) }
        serializeOptionOf(lastDiyOutcome, serializer) { it.serialize(serializer) }
        serializer.serialize_bool(hasLoadedCache)
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    public fun bincodeSerialize(): ByteArray {
        // A fresh serializer per call means the returned bytes hold exactly this one model.
        val serializer = com.dramevo.bincode.BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes()
    }

    companion object {
        @Throws(DeserializationError::class)
        public fun deserialize(deserializer: com.dramevo.serde.Deserializer): EmoticonPacksModel {
            // Each read must mirror the matching write in serialize, since swapping two reads
            // would assign bytes to the wrong field.
            deserializer.increase_container_depth()
            val isLoading = deserializer.deserialize_bool()
            val version = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
            val rawConfigJson = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
            val packs = deserializeListOf(deserializer) { EmoticonPack.deserialize(deserializer) }
            val assetStatus = deserializeListOf(deserializer) { EmoticonPackAssetStatus.deserialize(deserializer) }
            val recent = deserializeListOf(deserializer) { deserializer.deserialize_str() }
            val recentPadded = deserializeListOf(deserializer) { deserializer.deserialize_str() }
            val diy = DiyPack.deserialize(deserializer)
            val lastError = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
            val lastDiyOutcome = deserializeOptionOf(deserializer) { DiyOutcome.deserialize(deserializer) }
            val hasLoadedCache = deserializer.deserialize_bool()
            deserializer.decrease_container_depth()
            return EmoticonPacksModel(isLoading = isLoading, version = version, rawConfigJson = rawConfigJson, packs = packs, assetStatus = assetStatus, recent = recent, recentPadded = recentPadded, diy = diy, lastError = lastError, lastDiyOutcome = lastDiyOutcome, hasLoadedCache = hasLoadedCache)
        }

        @Throws(DeserializationError::class)
        public fun bincodeDeserialize(input: ByteArray?): EmoticonPacksModel {
            // A null array is rejected before any deserializer is built.
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
            val value = deserialize(deserializer)
            // All bytes must be consumed for the input to be a single valid value
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
