/*
 * Converts an emoticon pack, made of six scalar fields and a list of Emoticon entries, to and from
 * a bincode byte array. bincodeSerialize and bincodeDeserialize wrap a fresh bincode serializer or
 * deserializer around serialize and deserialize. Those two must visit the fields in the same
 * order, so bytes written by one decode through the other.
 */
package com.elneren.core.rustcore.generated

data class EmoticonPack (
    val groupCode: kotlin.String,
    val groupName: kotlin.String,
    val groupImg: kotlin.String,
    val expressionPackName: kotlin.String,
    val kind: kotlin.Int,
    val sourceUrl: kotlin.String,
    val emoticons: kotlin.collections.List<Emoticon>,
) {
    fun bincodeSerialize(): kotlin.ByteArray {
        val serializer = com.dramevo.bincode.BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes();
    }

    /**
     * Field order here is the wire format: deserialize reads in exactly this sequence, so changing
     * one side alone makes stored bytes decode wrongly or fail.
     */
    fun serialize(serializer: com.dramevo.serde.Serializer) {
        // Depth is raised before the fields and lowered after, so each nested Emoticon counts one
        // level deeper; the two calls must stay paired.
        serializer.increase_container_depth();
        serializer.serialize_str(groupCode);
        serializer.serialize_str(groupName);
        serializer.serialize_str(groupImg);
        serializer.serialize_str(expressionPackName);
        serializer.serialize_i32(kind);
        serializer.serialize_str(sourceUrl);
        // Each Emoticon writes itself through the same serializer, in list order, after sourceUrl.
        emoticons.serialize(serializer) { it.serialize(serializer) };
        serializer.decrease_container_depth();
    }

    companion object {
        @Throws(com.dramevo.serde.DeserializationError::class)
        fun bincodeDeserialize(input: kotlin.ByteArray?): EmoticonPack {
            if (input == null) {
                throw com.dramevo.serde.DeserializationError("Cannot deserialize null array");
            }
            val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
            val value = deserialize(deserializer);
            // A decode that stops short of the array's end is rejected, so trailing bytes raise an
            // error instead of being dropped.
            if (deserializer.get_buffer_offset() < input.size) {
                throw com.dramevo.serde.DeserializationError("Some input bytes were not read");
            }
            return value;
        }

        fun deserialize(deserializer: com.dramevo.serde.Deserializer): EmoticonPack {
            deserializer.increase_container_depth();
            val groupCode = deserializer.deserialize_str();
            val groupName = deserializer.deserialize_str();
            val groupImg = deserializer.deserialize_str();
            val expressionPackName = deserializer.deserialize_str();
            val kind = deserializer.deserialize_i32();
            val sourceUrl = deserializer.deserialize_str();
            val emoticons = deserializeListOf(deserializer) { Emoticon.deserialize(deserializer) };
            deserializer.decrease_container_depth();
            return EmoticonPack(groupCode = groupCode, groupName = groupName, groupImg = groupImg, expressionPackName = expressionPackName, kind = kind, sourceUrl = sourceUrl, emoticons = emoticons);
        }
    }
}
