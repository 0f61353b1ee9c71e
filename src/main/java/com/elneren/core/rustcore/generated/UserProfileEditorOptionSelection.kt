/*
 * Holds a row identifier paired with an option identifier and converts it to and from bincode
 * bytes. bincodeSerialize runs serialize on a new BincodeSerializer and returns its bytes.
 * bincodeDeserialize decodes with deserialize and then requires that the whole array was consumed.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

data class UserProfileEditorOptionSelection (
    val rowId: kotlin.String,
    val optionId: kotlin.String
) {
    @Throws(SerializationError::class)
    fun bincodeSerialize(): kotlin.ByteArray {
         val serializer: BinarySerializer = BincodeSerializer();
        serialize(serializer)
        return serializer.get_bytes();
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer): kotlin.Unit {
        // Depth is raised before the fields and lowered after them, so the pair stays balanced
        // when this value sits inside another.
        serializer.increase_container_depth();
        serializer.serialize_str(rowId);
        serializer.serialize_str(optionId);
        serializer.decrease_container_depth();
    }

    companion object {
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): UserProfileEditorOptionSelection {
             // Reads fields in the exact order serialize wrote them, rowId first and then
             // optionId; swapping them would swap the values.
             deserializer.increase_container_depth();
            val rowId = deserializer.deserialize_str();
            val optionId = deserializer.deserialize_str();
            deserializer.decrease_container_depth();
            return UserProfileEditorOptionSelection(rowId, optionId);
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: kotlin.ByteArray?): UserProfileEditorOptionSelection {
             if (input == null) {
                 throw DeserializationError("Cannot deserialize null array");
            }
             val deserializer: BinaryDeserializer = BincodeDeserializer(input);
             val value = deserialize(deserializer);
            // If the array holds both strings plus 2 extra bytes, the offset stops 2 short of
            // input.size and this throws.
            if (deserializer.get_buffer_offset() < input.size) {
                 throw DeserializationError("Some input bytes were not read");
            }
             return value;
        }
    }
}
