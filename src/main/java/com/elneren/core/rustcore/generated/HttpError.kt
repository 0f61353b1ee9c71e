/*
 * Converts HTTP error values to and from bincode bytes through a sealed interface with three
 * variants: Url and Io, which each carry one string, and the singleton Timeout. Writing goes from
 * bincodeSerialize on any variant into that variant's serialize, which emits its variant index (0,
 * 1 or 2) and then its payload. Reading goes the other way: the companion's bincodeDeserialize
 * calls deserialize, which consumes the index and hands the rest to the matching variant's
 * deserialize. Every method first offers the call to PatchProxy and returns the patch's result
 * when the call is reported as supported.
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

/**
 * HTTP-specific errors.
 */
sealed interface HttpError {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This is the top-level read entry. It rejects null input, decodes exactly one HttpError
         * and fails if bytes remain, so two errors written back to back cannot be read as one.
         */
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): HttpError {
            // Robust hotfix hook: a loaded patch may take over this call.
            val patchResult = PatchProxy.proxy(
                arrayOf(bs), this, changeQuickRedirect, false, 5087,
                arrayOf(ByteArray::class.java), HttpError::class.java
            )
            if (patchResult.isSupported) {
                return patchResult.result as HttpError
            }
            // Null is reported as a DeserializationError rather than being passed to the decoder.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(bs);
            val value = deserialize(deserializer);
            // The decoder's offset must reach the end of the array. A smaller offset means the
            // input held bytes beyond one encoded HttpError.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): HttpError {
            val patchResult = PatchProxy.proxy(
                arrayOf(deserializer), this, changeQuickRedirect, false, 5086,
                arrayOf(Deserializer::class.java), HttpError::class.java
            )
            if (patchResult.isSupported) {
                return patchResult.result as HttpError
            }
            // The variant index is read here and not by the variants, so each variant's
            // deserialize expects the cursor to be already past it.
            var index = deserializer.deserialize_variant_index();
            // These indexes must stay in step with the numbers each variant's serialize writes.
            // Url("x") is written as 0 then "x", and reading 0 sends the rest to Url.deserialize.
            when (index) {
                0 -> return Url.deserialize(deserializer)
                1 -> return Io.deserialize(deserializer)
                2 -> return Timeout.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for HttpError: " + index)
            }
        }
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer): Unit

    /**
     * Each call uses a fresh BincodeSerializer and lets the concrete variant write itself, so
     * unpatched output begins with that variant's index.
     */
    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val patchResult = PatchProxy.proxy(
            arrayOf(this), null, changeQuickRedirect, true, 5088,
            arrayOf(HttpError::class.java), ByteArray::class.java
        )
        if (patchResult.isSupported) {
            return patchResult.result as ByteArray
        }
        val serializer = BincodeSerializer();
        this.serialize(serializer);
        return serializer.get_bytes()
    }

    data class Url(val value: String): HttpError {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            val patchResult = PatchProxy.proxy(
                arrayOf(serializer), this, changeQuickRedirect, false, 5100,
                arrayOf(Serializer::class.java), Void.TYPE
            )
            if (patchResult.isSupported) {
                return
            }
            // Depth is raised before the fields and lowered after them so the serializer's nesting
            // count stays balanced. The index is written inside that bracket, then the string.
            serializer.increase_container_depth()
            serializer.serialize_variant_index(0)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Url {
                val patchResult = PatchProxy.proxy(
                    arrayOf(deserializer), this, changeQuickRedirect, false, 5107,
                    arrayOf(Deserializer::class.java), Url::class.java
                )
                if (patchResult.isSupported) {
                    return patchResult.result as Url
                }
                // Only the string is read here, because HttpError.deserialize has already consumed
                // index 0. Calling this on bytes that still start with the index would misread
                // them.
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return Url(value)
            }
        }
    }

    data class Io(val value: String): HttpError {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            val patchResult = PatchProxy.proxy(
                arrayOf(serializer), this, changeQuickRedirect, false, 5089,
                arrayOf(Serializer::class.java), Void.TYPE
            )
            if (patchResult.isSupported) {
                return
            }
            // This uses the same layout as Url with index 1. Changing either number without
            // changing the dispatch in HttpError.deserialize would decode Io values as Url and the
            // reverse.
            serializer.increase_container_depth()
            serializer.serialize_variant_index(1)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Io {
                val patchResult = PatchProxy.proxy(
                    arrayOf(deserializer), this, changeQuickRedirect, false, 5096,
                    arrayOf(Deserializer::class.java), Io::class.java
                )
                if (patchResult.isSupported) {
                    return patchResult.result as Io
                }
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return Io(value)
            }
        }
    }

    object Timeout: HttpError {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            val patchResult = PatchProxy.proxy(
                arrayOf(serializer), this, changeQuickRedirect, false, 5097,
                arrayOf(Serializer::class.java), Void.TYPE
            )
            if (patchResult.isSupported) {
                return
            }
            // Timeout has no payload, so its encoding is index 2 alone.
            serializer.increase_container_depth()
            serializer.serialize_variant_index(2)
            serializer.decrease_container_depth()
        }

        /**
         * Every Timeout reference is the same singleton, so the type check alone decides equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true;
            if (other !is Timeout) return false;
            return true;
        }

        /**
         * A fixed hash keeps hashCode consistent with equals, since all Timeout references are
         * equal.
         */
        override fun hashCode(): Int {
            return 353007169;
        }

        override fun toString(): String {
            return "Timeout";
        }

        /**
         * Nothing is read here: HttpError.deserialize has already consumed the index and Timeout
         * carries no fields, so the singleton is returned.
         */
        fun deserialize(deserializer: Deserializer): Timeout {
            val patchResult = PatchProxy.proxy(
                arrayOf(deserializer), this, changeQuickRedirect, false, 5098,
                arrayOf(Deserializer::class.java), Timeout::class.java
            )
            if (patchResult.isSupported) {
                return patchResult.result as Timeout
            }
            return Timeout
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
