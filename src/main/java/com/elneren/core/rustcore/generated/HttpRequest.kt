/*
 * Converts an HTTP request made of a method, a URL, a header list and a raw body to and from a
 * binary form. The generic Serializer and Deserializer walk the fields, and the bincode classes
 * produce and consume whole byte arrays. serialize and deserialize visit the four fields in one
 * fixed order, so reordering either side without the other makes decoding read wrong values or
 * fail. bincodeDeserialize wraps deserialize and rejects null input or leftover bytes. The
 * constructor is private, and the companion's deserialize is what calls it here.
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

data class HttpRequest
private constructor(val method: String, val url: String, val headers: List<HttpHeader>, val body: Bytes) {
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        // Depth is raised before the first field and lowered after the last, so a successful write
        // leaves it where it started.
        serializer.increase_container_depth()
        serializer.serialize_str(method)
        serializer.serialize_str(url)
        // The lambda writes each header element with the same serializer, inside the list that the
        // headers call writes.
        headers.serialize(serializer) {
            it.serialize(serializer)

        }
        serializer.serialize_bytes(body)
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // A fresh serializer per call keeps bytes from earlier calls out of the result.
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpRequest) return false
        val request = other
        if (this.method != request.method) return false
        if (this.url != request.url) return false
        if (this.headers != request.headers) return false
        if (this.body != request.body) return false
        return true
    }

    override fun hashCode(): Int {
        // The 31-multiplier chain folds in the same four fields that equals compares, so requests
        // that compare equal hash equal.
        var value = method.hashCode()
        value = 31 * value + url.hashCode()
        value = 31 * value + headers.hashCode()
        value = 31 * value + body.hashCode()
        return value
    }

    override fun toString(): String {
        return "HttpRequest(method=$method, url=$url, headers=$headers, body=" + body + ")"
    }

    companion object {
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): HttpRequest {
            deserializer.increase_container_depth()
            val method = deserializer.deserialize_str()
            val url = deserializer.deserialize_str()
            // Each element is rebuilt by HttpHeader.deserialize, mirroring the per-element write
            // in serialize.
            val headers = deserializeListOf(deserializer) {
                HttpHeader.deserialize(deserializer)

            }
            val body = deserializer.deserialize_bytes()
            deserializer.decrease_container_depth()
            return HttpRequest(method, url, headers, body)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): HttpRequest {
            // A null array fails here with a DeserializationError before any bincode reader is
            // built.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // Trailing unread bytes mean the input was not a single HttpRequest
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
