/*
 * Carries two strings, accountDetailJson and profileJson, through bincode encoding; the JSON text
 * is passed as an opaque string and never parsed here. bincodeSerialize runs serialize against a
 * new BincodeSerializer and returns its bytes. bincodeDeserialize reverses that and insists that
 * every input byte was read.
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

data class UserProfileEditorProfileUpdatePayload (
    val accountDetailJson: kotlin.String,
    val profileJson: kotlin.String
) {
    @Throws(SerializationError::class)
    fun bincodeSerialize(): kotlin.ByteArray {
         val serializer: BinarySerializer = BincodeSerializer();
        serialize(serializer)
        return serializer.get_bytes();
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer): kotlin.Unit {
        // Opens a container level that is closed after the last field; fields go out with
        // accountDetailJson first, and deserialize reads them back in that same order.
        serializer.increase_container_depth();
        serializer.serialize_str(accountDetailJson);
        serializer.serialize_str(profileJson);
        serializer.decrease_container_depth();
    }

    companion object {
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): UserProfileEditorProfileUpdatePayload {
             // Reading profileJson before accountDetailJson would assign each string to the wrong
             // field without raising any error.
             deserializer.increase_container_depth();
            val accountDetailJson = deserializer.deserialize_str();
            val profileJson = deserializer.deserialize_str();
            deserializer.decrease_container_depth();
            return UserProfileEditorProfileUpdatePayload(accountDetailJson, profileJson);
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: kotlin.ByteArray?): UserProfileEditorProfileUpdatePayload {
             // Null input is refused with a DeserializationError before any deserializer is
             // created.
             if (input == null) {
                 throw DeserializationError("Cannot deserialize null array");
            }
             val deserializer: BinaryDeserializer = BincodeDeserializer(input);
             val value = deserialize(deserializer);
            // With a 40-byte array whose two strings end at offset 38, the 2 unread bytes make
            // this throw instead of returning a value.
            if (deserializer.get_buffer_offset() < input.size) {
                 throw DeserializationError("Some input bytes were not read");
            }
             return value;
        }
    }
}
