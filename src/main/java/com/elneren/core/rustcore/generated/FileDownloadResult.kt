/*
 * Models the outcome of a file download as one of two variants: Success wraps a
 * FileDownloadResponse and Failed wraps a FileDownloadError, and each is encoded as a variant
 * index followed by its payload. Serialization flows from the interface's bincodeSerialize into
 * the variant's serialize, which writes index 0 or 1 and then hands off to the payload's own
 * serialize. Deserialization reverses this, with the companion reading the index and dispatching
 * to the matching variant's companion deserialize. Every method consults PatchProxy first, and the
 * interface companion and each variant companion hold their own separate changeQuickRedirect
 * field.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

sealed interface FileDownloadResult {
    /**
     * Both variants share this default, which relies on the overriding serialize to write the
     * index and payload, so the returned bytes begin with the variant index.
     */
    fun bincodeSerialize(): ByteArray {
        val result = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 5065, arrayOf<Class<*>>(FileDownloadResult::class.java), kotlin.ByteArray::class.java)
        if (result.isSupported) {
            return result.result as kotlin.ByteArray
        }
        val serializer = BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes();
    }

    /**
     * Implementations must write their variant index before the payload so that the companion
     * deserialize can pick the variant from the first value it reads.
     */
    fun serialize(serializer: Serializer)

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: kotlin.ByteArray?): FileDownloadResult {
            val result = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5064, arrayOf<Class<*>>(kotlin.ByteArray::class.java), FileDownloadResult::class.java)
            if (result.isSupported) {
                return result.result as FileDownloadResult
            }
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer);
            // Input with bytes left over after the chosen variant is parsed is rejected, so a
            // Success followed by extra data is not accepted.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): FileDownloadResult {
            val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5063, arrayOf<Class<*>>(Deserializer::class.java), FileDownloadResult::class.java)
            if (result.isSupported) {
                return result.result as FileDownloadResult
            }
            // The index is read here, outside any container bracket, so the variant deserializers
            // below read only the payload. For example, an index of 1 dispatches to Failed, while
            // any value other than 0 or 1 throws.
            val index = deserializer.deserialize_variant_index();
            return when (index) {
                0 -> Success.deserialize(deserializer)
                1 -> Failed.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for FileDownloadResult: " + index)
            }
        }
    }

    data class Success (
        val value: FileDownloadResponse
    ) : FileDownloadResult {
        override fun bincodeSerialize(): ByteArray {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5075, arrayOf<Class<*>>(), kotlin.ByteArray::class.java)
            if (result.isSupported) {
                return result.result as kotlin.ByteArray
            }
            // Falls through to the interface default, which calls this class's serialize.
            return super.bincodeSerialize()
        }

        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5074, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth();
            // Index 0 must match the 0 branch in the companion deserialize; changing either one
            // alone would decode Success bytes as Failed or make decoding fail.
            serializer.serialize_variant_index(0);
            value.serialize(serializer);
            serializer.decrease_container_depth();
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Success {
                val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5081, arrayOf<Class<*>>(Deserializer::class.java), Success::class.java)
                if (result.isSupported) {
                    return result.result as Success
                }
                deserializer.increase_container_depth();
                // FileDownloadResult.deserialize has already consumed the variant index, so only
                // the response payload is read here.
                val value = FileDownloadResponse.deserialize(deserializer);
                deserializer.decrease_container_depth();
                return Success(
                    value = value
                );
            }
        }
    }

    data class Failed (
        val value: FileDownloadError
    ) : FileDownloadResult {
        override fun bincodeSerialize(): ByteArray {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5067, arrayOf<Class<*>>(), kotlin.ByteArray::class.java)
            if (result.isSupported) {
                return result.result as kotlin.ByteArray
            }
            return super.bincodeSerialize()
        }

        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5066, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth();
            // Index 1 pairs with the 1 branch of the companion deserialize.
            serializer.serialize_variant_index(1);
            value.serialize(serializer);
            serializer.decrease_container_depth();
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Failed {
                val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5073, arrayOf<Class<*>>(Deserializer::class.java), Failed::class.java)
                if (result.isSupported) {
                    return result.result as Failed
                }
                deserializer.increase_container_depth();
                val value = FileDownloadError.deserialize(deserializer);
                deserializer.decrease_container_depth();
                return Failed(
                    value = value
                );
            }
        }
    }

}
