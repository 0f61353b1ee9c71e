/*
 * Pairs an option id with a title and moves it through bincode bytes. bincodeSerialize feeds
 * serialize into a BincodeSerializer, and bincodeDeserialize decodes with deserialize before
 * checking that no input is left over.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data class UserProfileEditorPickerOption (
    val id: kotlin.String,
    val title: kotlin.String
) {
    fun bincodeSerialize(): kotlin.ByteArray {
         val serializer: BinarySerializer = BincodeSerializer();
        serialize(serializer)
        return serializer.get_bytes();
    }

    /**
     * Writes id before title; deserialize depends on that order, so swapping these lines would
     * silently swap the fields on read.
     */
    fun serialize(serializer: Serializer): kotlin.Unit {
        serializer.increase_container_depth();
        serializer.serialize_str(id);
        serializer.serialize_str(title);
        serializer.decrease_container_depth();
    }

    companion object {
        /**
         * Mirrors serialize, with the same depth raise and lower around id and then title, so a
         * value round-trips to an equal instance.
         */
        fun deserialize(deserializer: Deserializer): UserProfileEditorPickerOption {
             deserializer.increase_container_depth();
            val id = deserializer.deserialize_str();
            val title = deserializer.deserialize_str();
            deserializer.decrease_container_depth();
            return UserProfileEditorPickerOption(id, title);
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: kotlin.ByteArray?): UserProfileEditorPickerOption {
             if (input == null) {
                 throw DeserializationError("Cannot deserialize null array");
            }
             // The deserializer reads from the start of input and advances its offset as each
             // string is consumed.
             val deserializer: BinaryDeserializer = BincodeDeserializer(input);
             val value = deserialize(deserializer);
            // An array holding a valid option followed by any extra byte fails here, because
            // decoding stops before input.size.
            if (deserializer.get_buffer_offset() < input.size) {
                 throw DeserializationError("Some input bytes were not read");
            }
             return value;
        }
    }
}
