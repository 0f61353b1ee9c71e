/*
 * Defines a closed set of emoticon-pack events and how each one is written to and read back from a
 * compact binary form. Each variant writes its variant index and then its fields in declaration
 * order. The companion deserialize reads the index, then hands off to that variant's reader, which
 * reads the fields in the same order. The bincode helpers wrap this in a byte array. Reading
 * rejects null input, unknown indices and unread trailing bytes. Each variant body raises
 * container depth before its fields and lowers it after, so these calls stay balanced.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

/**
 * Every event type implements serialize so any variant can be encoded without the caller knowing
 * which one it holds; being sealed, the set of variants is fixed to those nested below.
 */
sealed interface EmoticonPacksEvent {
    fun serialize(serializer: Serializer)

    /**
     * A new bincode serializer is built on every call, so no buffer state carries over between
     * encodings; the result holds exactly one encoded event.
     */
    fun bincodeSerialize(): ByteArray {
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }


    /**
     * No fields, so its whole encoding is the variant index inside one depth level.
     */
    data object Initialize: EmoticonPacksEvent {
        /**
         * The dispatcher has already consumed the index, so this reads nothing and returns the
         * singleton.
         */
        fun deserialize(deserializer: Deserializer): Initialize = Initialize
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 0 must agree with the matching branch in the companion dispatcher; changing
            // either side alone makes stored or sent bytes decode as the wrong event.
            serializer.serialize_variant_index(0)
            serializer.decrease_container_depth()
        }
    }

    /**
     * Both fields default to null, so an empty Bootstrap encodes as the index plus two
     * absent-option markers.
     */
    data class Bootstrap (
        val legacyConfigJson: String? = null,
        val legacyRecentKeys: List<String>? = null) : EmoticonPacksEvent {
        companion object {
            fun deserialize(deserializer: Deserializer): Bootstrap {
                deserializer.increase_container_depth()
                // Reads the config string before the key list, the same order serialize writes
                // them; swapping them would desynchronise every later byte.
                val legacyConfigJson = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
                // The list sits inside an option, so null and an empty list stay distinct: null is
                // an absent option, while an empty list is a present option holding zero elements.
                val legacyRecentKeys = deserializeOptionOf(deserializer) { deserializeListOf(deserializer) { deserializer.deserialize_str() } }
                deserializer.decrease_container_depth()
                return Bootstrap(legacyConfigJson,legacyRecentKeys)
            }
        }
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(1)
            serializeOptionOf(legacyConfigJson, serializer) { serializer.serialize_str(it)
            }
            // level1 is the non-null list; each element is written as a string through the list
            // helper, mirroring the nested read above.
            serializeOptionOf(legacyRecentKeys, serializer) { level1 -> level1.serialize(serializer) { serializer.serialize_str(it)
            } }
            serializer.decrease_container_depth()
        }
    }

    data object RefreshConfig: EmoticonPacksEvent {
        fun deserialize(deserializer: Deserializer): RefreshConfig = RefreshConfig
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(2)
            serializer.decrease_container_depth()
        }
    }

    data object RefreshDiy: EmoticonPacksEvent {
        fun deserialize(deserializer: Deserializer): RefreshDiy = RefreshDiy
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(3)
            serializer.decrease_container_depth()
        }
    }

    /**
     * path and name are always written; source and commentId are optional and default to null.
     */
    data class AddDiy (
        val path: String,
        val name: String,
        val source: String? = null,
        val commentId: String? = null) : EmoticonPacksEvent {
        companion object {
            fun deserialize(deserializer: Deserializer): AddDiy {
                deserializer.increase_container_depth()
                // Field order path, name, source, commentId matches serialize exactly, which is
                // the only thing tying bytes to fields.
                val path = deserializer.deserialize_str()
                val name = deserializer.deserialize_str()
                val source = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
                val commentId = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
                deserializer.decrease_container_depth()
                return AddDiy(path,name,source,commentId)
            }
        }
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(4)
            serializer.serialize_str(path)
            serializer.serialize_str(name)
            serializeOptionOf(source, serializer) { serializer.serialize_str(it)
            }
            serializeOptionOf(commentId, serializer) { serializer.serialize_str(it)
            }
            serializer.decrease_container_depth()
        }
    }

    /**
     * Carries only the path, encoded as one string after index 5.
     */
    data class DeleteDiy (
        val path: String) : EmoticonPacksEvent {
        companion object {
            fun deserialize(deserializer: Deserializer): DeleteDiy {
                deserializer.increase_container_depth()
                val path = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return DeleteDiy(path)
            }
        }
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(5)
            serializer.serialize_str(path)
            serializer.decrease_container_depth()
        }
    }

    /**
     * groupCode and sourceUrl are both strings, so swapping their write or read order would not
     * fail but would silently exchange the values.
     */
    data class PackDownloadCompleted (
        val groupCode: String,
        val sourceUrl: String) : EmoticonPacksEvent {
        companion object {
            fun deserialize(deserializer: Deserializer): PackDownloadCompleted {
                deserializer.increase_container_depth()
                val groupCode = deserializer.deserialize_str()
                val sourceUrl = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return PackDownloadCompleted(groupCode,sourceUrl)
            }
        }
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(6)
            serializer.serialize_str(groupCode)
            serializer.serialize_str(sourceUrl)
            serializer.decrease_container_depth()
        }
    }

    /**
     * Same two leading strings as the completed event, plus message written last.
     */
    data class PackDownloadFailed (
        val groupCode: String,
        val sourceUrl: String,
        val message: String) : EmoticonPacksEvent {
        companion object {
            fun deserialize(deserializer: Deserializer): PackDownloadFailed {
                deserializer.increase_container_depth()
                val groupCode = deserializer.deserialize_str()
                val sourceUrl = deserializer.deserialize_str()
                val message = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return PackDownloadFailed(groupCode,sourceUrl,message)
            }
        }
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(7)
            serializer.serialize_str(groupCode)
            serializer.serialize_str(sourceUrl)
            serializer.serialize_str(message)
            serializer.decrease_container_depth()
        }
    }

    /**
     * Encodes a single key string after index 8.
     */
    data class RecordRecent (
        val emoticonKey: String) : EmoticonPacksEvent {
        companion object {
            fun deserialize(deserializer: Deserializer): RecordRecent {
                deserializer.increase_container_depth()
                val emoticonKey = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return RecordRecent(emoticonKey)
            }
        }
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(8)
            serializer.serialize_str(emoticonKey)
            serializer.decrease_container_depth()
        }
    }

    companion object {
        fun deserialize(deserializer: Deserializer): EmoticonPacksEvent  {
            // The index is read here and never inside the variant readers, so those readers assume
            // it is already consumed and cannot decode a fresh buffer on their own.
            val index = deserializer.deserialize_variant_index()
            // For example, index 4 dispatches to AddDiy and reads two strings and two options,
            // while index 9 or higher throws DeserializationError.
            return when (index) {
                0 -> Initialize.deserialize(deserializer)
                1 -> Bootstrap.deserialize(deserializer)
                2 -> RefreshConfig.deserialize(deserializer)
                3 -> RefreshDiy.deserialize(deserializer)
                4 -> AddDiy.deserialize(deserializer)
                5 -> DeleteDiy.deserialize(deserializer)
                6 -> PackDownloadCompleted.deserialize(deserializer)
                7 -> PackDownloadFailed.deserialize(deserializer)
                8 -> RecordRecent.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for EmoticonPacksEvent: $index")
            }
        }
        /**
         * Decodes exactly one event from the whole array; null input throws before any
         * deserializer is created.
         */
        fun bincodeDeserialize(input: ByteArray?): EmoticonPacksEvent {
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer)
            // Rejects inputs with leftovers: a 10-byte array whose event ends at offset 8 throws
            // instead of ignoring the last two bytes.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }

}
