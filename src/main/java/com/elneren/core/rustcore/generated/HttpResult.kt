/*
 * Models a result that is either a successful HttpResponse or an HttpError, and converts it to and
 * from bytes through the serde Serializer and Deserializer interfaces with a bincode backend.
 * Encoding writes a variant index, 0 for Ok and 1 for Err, and then the payload. Decoding reads
 * that index first and passes the deserializer to the matching variant's companion deserialize,
 * which then reads the payload. The byte-array entry point also fails when trailing bytes remain
 * unread.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

sealed interface HttpResult {

    fun serialize(serializer: Serializer)

    fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes();
    }

    companion object {
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): HttpResult {
            // The index picks the variant. For example, 1 sends decoding to Err, which then reads
            // an HttpError. Any index other than 0 or 1 throws.
            val index = deserializer.deserialize_variant_index();
            when (index) {
                0 -> return Ok.deserialize(deserializer)
                1 -> return Err.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for HttpResult: $index")
            }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): HttpResult {
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer)
            // An offset short of input.size means bytes are left over, so the whole array must
            // decode as exactly one HttpResult.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }

    data class Ok (
        val value: HttpResponse
    ) : HttpResult {

        override fun serialize(serializer: Serializer) {
            // Depth is raised before the variant index and payload are written and lowered
            // afterwards, in the same paired order that the companion deserialize uses.
            serializer.increase_container_depth();
            serializer.serialize_variant_index(0);
            value.serialize(serializer);
            serializer.decrease_container_depth();
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Ok {
                // This does not read a variant index, because HttpResult.deserialize has already
                // consumed it before calling here.
                deserializer.increase_container_depth();
                val value = HttpResponse.deserialize(deserializer)
                deserializer.decrease_container_depth();
                return Ok(value);
            }
        }
    }

    data class Err (
        val value: HttpError
    ) : HttpResult {

        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth();
            serializer.serialize_variant_index(1);
            value.serialize(serializer);
            serializer.decrease_container_depth();
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Err {
                deserializer.increase_container_depth();
                val value = HttpError.deserialize(deserializer)
                deserializer.decrease_container_depth();
                return Err(value);
            }
        }
    }
}
