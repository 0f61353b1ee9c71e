/*
 * Carries a single local directory path and converts it to and from bincode bytes.
 * bincodeSerialize creates a BincodeSerializer, lets serialize write the string inside one
 * container level, and returns the bytes. bincodeDeserialize does the reverse through deserialize
 * and rejects null or partly consumed input. Each method first asks PatchProxy whether a
 * replacement is installed through the companion changeQuickRedirect, and if so it returns that
 * result without running its own body.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

data class FileDownloadResponse (
    val localDir: kotlin.String
) {
    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5055, arrayOf<Class<*>>(), kotlin.ByteArray::class.java)
        // When PatchProxy reports the call as supported, its result stands in for the bytes built
        // below.
        if (result.isSupported) {
            return result.result as kotlin.ByteArray
        }
        val serializer = BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes();
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5054, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // The depth increase and decrease bracket the struct so the nesting matches deserialize,
        // which brackets its read the same way.
        serializer.increase_container_depth();
        serializer.serialize_str(localDir);
        serializer.decrease_container_depth();
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: kotlin.ByteArray?): FileDownloadResponse {
            val result = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5062, arrayOf<Class<*>>(kotlin.ByteArray::class.java), FileDownloadResponse::class.java)
            if (result.isSupported) {
                return result.result as FileDownloadResponse
            }
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer);
            // Rejects trailing data: if input holds 12 bytes but reading the string stops at
            // offset 10, the offset is less than the size and the call throws instead of returning
            // a value.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): FileDownloadResponse {
            val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5061, arrayOf<Class<*>>(Deserializer::class.java), FileDownloadResponse::class.java)
            if (result.isSupported) {
                return result.result as FileDownloadResponse
            }
            deserializer.increase_container_depth();
            val localDir = deserializer.deserialize_str();
            deserializer.decrease_container_depth();
            return FileDownloadResponse(
                localDir = localDir
            );
        }
    }
}
