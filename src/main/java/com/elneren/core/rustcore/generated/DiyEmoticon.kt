/*
 * Holds one emoticon entry as five strings and converts it to and from bincode. serialize and the
 * companion deserialize walk the fields in the same fixed order (path, name, ext, createTime,
 * mtype) inside a single container-depth level. The encoding is positional and carries no field
 * names, so reordering the calls on only one side would silently swap values. bincodeDeserialize
 * decodes a whole buffer and rejects any bytes left after mtype.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

/**
 * 自定义表情项
 */
data class DiyEmoticon (
    val path: String,
    val name: String,
    val ext: String,
    val createTime: String,
    val mtype: String
) {

    /**
     * The write order here is the wire layout and must match the read order in deserialize.
     */
    fun serialize(serializer: Serializer) {
        // The depth increase and decrease bracket the struct as one nesting level, and deserialize
        // mirrors them.
        serializer.increase_container_depth()
        serializer.serialize_str(path)
        serializer.serialize_str(name)
        serializer.serialize_str(ext)
        serializer.serialize_str(createTime)
        serializer.serialize_str(mtype)
        serializer.decrease_container_depth()
    }

    fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {
        /**
         * The reads follow the same sequence as serialize. The constructor uses named arguments,
         * so only the read order matters, not the order of the properties.
         */
        fun deserialize(deserializer: Deserializer): DiyEmoticon {
            deserializer.increase_container_depth()
            val path = deserializer.deserialize_str()
            val name = deserializer.deserialize_str()
            val ext = deserializer.deserialize_str()
            val createTime = deserializer.deserialize_str()
            val mtype = deserializer.deserialize_str()
            deserializer.decrease_container_depth()
            return DiyEmoticon(
                path = path,
                name = name,
                ext = ext,
                createTime = createTime,
                mtype = mtype
            )
        }

        /**
         * The buffer must hold exactly one entry. Null throws, and trailing data also throws, so
         * two concatenated entries fail the leftover check after the first is read.
         */
        fun bincodeDeserialize(input: ByteArray?): DiyEmoticon {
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
}
