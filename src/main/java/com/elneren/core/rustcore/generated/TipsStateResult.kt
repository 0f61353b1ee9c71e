/*
 * Represents an outcome that is either a success or a failure, each carrying one string, and
 * converts it to and from a bincode byte form. On the wire a value is a variant index (0 for
 * Success, 1 for Failed) followed by the string. Each variant's serialize writes both parts, while
 * the companion's deserialize reads the index itself and then lets the matching variant read only
 * the string. bincodeDeserialize wraps that in a fresh BincodeDeserializer and rejects input with
 * leftover bytes. Every method first offers the call to the Robust PatchProxy and returns the
 * patch's result when the patch reports the call as supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

sealed interface TipsStateResult {

    fun serialize(serializer: Serializer)

    /**
     * Both variants reach this default through super. Its patch check passes this as an argument
     * with the static flag set and no receiver, using the interface companion's redirect, and
     * otherwise serializes into a new BincodeSerializer.
     */
    fun bincodeSerialize(): ByteArray {
        val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(this), null, com.elneren.core.rustcore.generated.TipsStateResult.Companion.changeQuickRedirect, true, 5353, arrayOf<Class<*>>(com.elneren.core.rustcore.generated.TipsStateResult::class.java), ByteArray::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    data class Success(val value: String) : com.elneren.core.rustcore.generated.TipsStateResult {

        override fun serialize(serializer: Serializer) {
            if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(serializer), this, com.elneren.core.rustcore.generated.TipsStateResult.Success.Companion.changeQuickRedirect, false, 5362, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            // Depth is raised and lowered in pairs, so the serializer's nesting count ends where
            // it began.
            serializer.increase_container_depth()
            // Index 0 must match the branch in the companion's deserialize that builds a Success.
            // Changing one without the other makes decoding pick the wrong variant.
            serializer.serialize_variant_index(0)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        /**
         * Checks this variant's own redirect first, then falls back to the interface default,
         * which can again be intercepted by the interface-level redirect.
         */
        override fun bincodeSerialize(): ByteArray {
            val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, com.elneren.core.rustcore.generated.TipsStateResult.Success.Companion.changeQuickRedirect, false, 5363, arrayOf<Class<*>>(), ByteArray::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ByteArray
            } else super.bincodeSerialize()
        }

        companion object {

            // Robust hot-fix redirect; null while no patch is loaded
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): com.elneren.core.rustcore.generated.TipsStateResult.Success {
                val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(deserializer), this, com.elneren.core.rustcore.generated.TipsStateResult.Success.Companion.changeQuickRedirect, false, 5369, arrayOf<Class<*>>(Deserializer::class.java), com.elneren.core.rustcore.generated.TipsStateResult.Success::class.java)
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as com.elneren.core.rustcore.generated.TipsStateResult.Success
                }
                // The caller has already consumed the variant index, so this reads only the
                // string. Calling it directly on a full encoding would start reading at the index
                // instead of the string.
                deserializer.increase_container_depth()
                val value: String = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return Success(value)
            }
        }
    }

    data class Failed(val value: String) : com.elneren.core.rustcore.generated.TipsStateResult {

        override fun serialize(serializer: Serializer) {
            if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(serializer), this, com.elneren.core.rustcore.generated.TipsStateResult.Failed.Companion.changeQuickRedirect, false, 5354, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            // Index 1 pairs with the Failed branch in the companion's deserialize. Success and
            // Failed otherwise share the same layout, so the index is the only thing that tells
            // them apart.
            serializer.serialize_variant_index(1)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        override fun bincodeSerialize(): ByteArray {
            val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, com.elneren.core.rustcore.generated.TipsStateResult.Failed.Companion.changeQuickRedirect, false, 5355, arrayOf<Class<*>>(), ByteArray::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ByteArray
            } else super.bincodeSerialize()
        }

        companion object {

            // Robust hot-fix redirect; null while no patch is loaded
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): com.elneren.core.rustcore.generated.TipsStateResult.Failed {
                val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(deserializer), this, com.elneren.core.rustcore.generated.TipsStateResult.Failed.Companion.changeQuickRedirect, false, 5361, arrayOf<Class<*>>(Deserializer::class.java), com.elneren.core.rustcore.generated.TipsStateResult.Failed::class.java)
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as com.elneren.core.rustcore.generated.TipsStateResult.Failed
                }
                // Reads only the string that follows the already-consumed index, mirroring
                // Success.deserialize.
                deserializer.increase_container_depth()
                val value: String = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return Failed(value)
            }
        }
    }

    companion object {

        // Robust hot-fix redirect; null while no patch is loaded
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): com.elneren.core.rustcore.generated.TipsStateResult {
            val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(deserializer), this, com.elneren.core.rustcore.generated.TipsStateResult.Companion.changeQuickRedirect, false, 5351, arrayOf<Class<*>>(Deserializer::class.java), com.elneren.core.rustcore.generated.TipsStateResult::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as com.elneren.core.rustcore.generated.TipsStateResult
            }
            // The index is read before any variant data, in the same order that the variants'
            // serialize methods write it.
            val index = deserializer.deserialize_variant_index()
            // Any index other than 0 or 1, such as 2, raises a DeserializationError naming that
            // index instead of returning a value.
            return when (index) {
                0 -> com.elneren.core.rustcore.generated.TipsStateResult.Success.deserialize(deserializer)
                1 -> com.elneren.core.rustcore.generated.TipsStateResult.Failed.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for TipsStateResult: $index")
            }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): com.elneren.core.rustcore.generated.TipsStateResult {
            val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(input), this, com.elneren.core.rustcore.generated.TipsStateResult.Companion.changeQuickRedirect, false, 5352, arrayOf<Class<*>>(ByteArray::class.java), com.elneren.core.rustcore.generated.TipsStateResult::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as com.elneren.core.rustcore.generated.TipsStateResult
            } else if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            } else {
                val deserializer: BinaryDeserializer = BincodeDeserializer(input)
                val value = deserialize(deserializer)
                // Trailing bytes make the decode fail. For example, a Failed value encoded with
                // one extra byte appended decodes fully but leaves the offset one short of the
                // size, so the error is thrown and no value is returned.
                return if (deserializer.get_buffer_offset() < input.size) {
                    throw DeserializationError("Some input bytes were not read")
                } else value
            }
        }
    }
}
