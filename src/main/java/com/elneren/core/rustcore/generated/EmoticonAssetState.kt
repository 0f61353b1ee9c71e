/*
 * Models an emoticon asset's state as one of three variants, Missing, Ready, or DownloadFailed
 * with a message, and converts it to and from bincode bytes. Each variant writes its own variant
 * index (0, 1, 2) and then its fields. The companion's deserialize reads that index first and
 * hands the rest of the input to the matching variant. The byte-array helpers wrap this pair with
 * a fresh BincodeSerializer or BincodeDeserializer. Every method first consults PatchProxy with a
 * changeQuickRedirect and returns the patched result when the call is reported supported.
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

sealed interface EmoticonAssetState {
    /**
     * Shared by all variants: dynamic dispatch of serialize picks the variant's index and fields.
     * Unlike the other methods, this one passes itself as the PatchProxy argument, with a null
     * receiver and the static flag set.
     */
    @Throws(SerializationError::class)
    fun bincodeSerialize(): kotlin.ByteArray {
        val patch = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 4723, arrayOf(EmoticonAssetState::class.java), kotlin.ByteArray::class.java)
        if (patch.isSupported) {
            return patch.result as kotlin.ByteArray
        }
        val serializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer)

    companion object {
        // Robust hot-patch redirect
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Accepts only an array holding exactly one state: null input throws, and so does any byte
        // past where deserialize stops, such as a 6-byte array whose state ends at offset 4.
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: kotlin.ByteArray?): EmoticonAssetState {
            val patch = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 4722, arrayOf(kotlin.ByteArray::class.java), EmoticonAssetState::class.java)
            if (patch.isSupported) {
                return patch.result as EmoticonAssetState
            }
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        // The index must be read here, before dispatch, because the variant deserializers do not
        // read it themselves. For example, input starting with index 2 continues with
        // DownloadFailed reading its message string, while any index outside 0 to 2 throws.
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): EmoticonAssetState {
            val patch = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4721, arrayOf(Deserializer::class.java), EmoticonAssetState::class.java)
            if (patch.isSupported) {
                return patch.result as EmoticonAssetState
            }
            val index = deserializer.deserialize_variant_index()
            return when (index) {
                0 -> Missing.deserialize(deserializer)
                1 -> Ready.deserialize(deserializer)
                2 -> DownloadFailed.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for EmoticonAssetState: $index")
            }
        }
    }

    /**
     * Stateless variant with index 0; as an object, every Missing value compares equal to every
     * other.
     */
    data object Missing : EmoticonAssetState {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4732, arrayOf(Serializer::class.java), Void.TYPE)
            if (patch.isSupported) {
                return
            }
            serializer.increase_container_depth()
            serializer.serialize_variant_index(0)
            serializer.decrease_container_depth()
        }

        /**
         * Reads nothing: the index was already consumed by EmoticonAssetState.deserialize, and
         * Missing has no fields.
         */
        fun deserialize(deserializer: Deserializer): Missing {
            val patch = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4733, arrayOf(Deserializer::class.java), Missing::class.java)
            if (patch.isSupported) {
                return patch.result as Missing
            }
            return Missing
        }
    }

    /**
     * Stateless variant with index 1, written and read back like Missing but with a different
     * index.
     */
    data object Ready : EmoticonAssetState {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4735, arrayOf(Serializer::class.java), Void.TYPE)
            if (patch.isSupported) {
                return
            }
            serializer.increase_container_depth()
            serializer.serialize_variant_index(1)
            serializer.decrease_container_depth()
        }

        /**
         * Like Missing.deserialize, it reads no bytes and returns the single Ready instance.
         */
        fun deserialize(deserializer: Deserializer): Ready {
            val patch = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4736, arrayOf(Deserializer::class.java), Ready::class.java)
            if (patch.isSupported) {
                return patch.result as Ready
            }
            return Ready
        }
    }

    /**
     * The only variant with data: after index 2 it carries the failure message as a string.
     */
    data class DownloadFailed(
        val message: kotlin.String,
    ) : EmoticonAssetState {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4724, arrayOf(Serializer::class.java), Void.TYPE)
            if (patch.isSupported) {
                return
            }
            serializer.increase_container_depth()
            serializer.serialize_variant_index(2)
            serializer.serialize_str(message)
            serializer.decrease_container_depth()
        }

        companion object {
            // Robust hot-patch redirect
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Reads only the message, between depth markers that match serialize; the preceding
             * index 2 has already been consumed by the dispatcher.
             */
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): DownloadFailed {
                val patch = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4731, arrayOf(Deserializer::class.java), DownloadFailed::class.java)
                if (patch.isSupported) {
                    return patch.result as DownloadFailed
                }
                deserializer.increase_container_depth()
                val message = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return DownloadFailed(message = message)
            }
        }
    }
}
