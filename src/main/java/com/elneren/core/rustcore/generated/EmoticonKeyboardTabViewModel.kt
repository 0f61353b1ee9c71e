/*
 * Holds one emoticon keyboard tab (group code, title, optional icon URL, kind and panel) and
 * converts it to and from bincode bytes. serialize and deserialize walk the fields in one fixed
 * order, and the nested kind and panel read and write their own fields in the same stream.
 * bincodeDeserialize wraps deserialize for a whole byte array.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data class EmoticonKeyboardTabViewModel (
    val groupCode: kotlin.String,
    val title: kotlin.String,
    val iconUrl: kotlin.String? = null,
    val kind: EmoticonKeyboardTabKind,
    val panel: EmoticonKeyboardPanelViewModel
) {
    public companion object {
        @Throws(DeserializationError::class)
        @JvmName("bincodeDeserialize")
        public fun bincodeDeserialize(input: ByteArray?): EmoticonKeyboardTabViewModel {
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer);
            // Rejects trailing data: if a 10-byte input leaves the offset at 8 after reading, this
            // throws instead of returning the value.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @JvmName("deserialize")
        public fun deserialize(deserializer: Deserializer): EmoticonKeyboardTabViewModel {
            // Paired with the decrease below so the deserializer tracks nesting while kind and
            // panel decode.
            deserializer.increase_container_depth()
            // Field order here must match serialize exactly; swapping two reads would misparse
            // every later byte.
            val groupCode = deserializer.deserialize_str()
            val title = deserializer.deserialize_str()
            val iconUrl = deserializeOptionOf<kotlin.String>(deserializer, {deserializer.deserialize_str()})
            val kind = EmoticonKeyboardTabKind.deserialize(deserializer)
            val panel = EmoticonKeyboardPanelViewModel.deserialize(deserializer)
            deserializer.decrease_container_depth()
            return EmoticonKeyboardTabViewModel(groupCode = groupCode, title = title, iconUrl = iconUrl, kind = kind, panel = panel)
        }
    }

    /**
     * Uses a fresh serializer per call, producing the bytes bincodeDeserialize accepts.
     */
    public fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer();
        serialize(serializer = serializer);
        return serializer.get_bytes();
    }

    public fun serialize(serializer: Serializer) {
        serializer.increase_container_depth()
        serializer.serialize_str(groupCode)
        serializer.serialize_str(title)
        serializeOptionOf<kotlin.String>(iconUrl, serializer, { serializer.serialize_str(it) })
        kind.serialize(serializer = serializer)
        panel.serialize(serializer = serializer)
        serializer.decrease_container_depth()
    }
}
