/*
 * Converts an HTTP response made of a 16-bit status, a header list and a raw body to and from a
 * binary form, with the same field walk as HttpRequest. serialize writes status, headers and body
 * in that order, and deserialize must read them in that same order. bincodeSerialize and
 * bincodeDeserialize wrap this walk with bincode byte arrays, and the decoder rejects null or
 * partly consumed input. Unlike HttpRequest, the constructor is public, so callers can build
 * responses directly.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.Bytes
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

data class HttpResponse
constructor(
        val status: UShort,
        val headers: List<HttpHeader>,
        val body: Bytes) {
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        serializer.increase_container_depth()
        // The status is written as an unsigned 16-bit value, covering 0 to 65535.
        serializer.serialize_u16(status)
        // Each header element is written by its own serialize call through the same serializer.
        headers.serialize(serializer) {
            it.serialize(serializer)

        }
        serializer.serialize_bytes(body)
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // A new serializer per call keeps each result independent of earlier calls.
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpResponse) return false
        val response = other
        if (this.status != response.status) return false
        if (this.headers != response.headers) return false
        if (this.body != response.body) return false
        return true
    }

    override fun hashCode(): Int {
        // For status 200 the value starts at 200 and becomes 6200 plus the headers hash before the
        // body hash is folded in the same way.
        var value = status.hashCode()
        value = 31 * value + headers.hashCode()
        value = 31 * value + body.hashCode()
        return value
    }

    override fun toString(): String {
        return "HttpResponse(status=" + status + ", headers=" + headers + ", body=" + body + ")"
    }

    companion object {
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): HttpResponse {
            deserializer.increase_container_depth()
            // This read must be a u16 to match serialize_u16; any other width would shift every
            // later field.
            val status = deserializer.deserialize_u16()
            val headers = deserializeListOf(deserializer) {
                HttpHeader.deserialize(deserializer)

            }
            val body = deserializer.deserialize_bytes()
            deserializer.decrease_container_depth()
            return HttpResponse(status, headers, body)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): HttpResponse {
            // A null array is rejected with a DeserializationError before a bincode reader is
            // created.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // Trailing unread bytes mean the input was not a single HttpResponse
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
