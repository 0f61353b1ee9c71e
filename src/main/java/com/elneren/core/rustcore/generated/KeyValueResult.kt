/*
 * Encodes and decodes a result value that takes one of three shapes: Get with an optional string,
 * Set with no fields, and Failed with a message. Encoding runs bincodeSerialize, then the concrete
 * variant's serialize, which writes a variant index followed by its fields. Decoding runs
 * bincodeDeserialize, then deserialize, which reads that index and dispatches to the matching
 * variant's deserialize, so the variant readers never read the index themselves. The indices 0, 1
 * and 2 written by each serialize must stay in step with the dispatch in deserialize. Every method
 * first offers its call to PatchProxy and returns the proxy's result whenever the proxy reports
 * the call as supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

interface KeyValueResult {
    fun serialize(serializer: Serializer)

    fun bincodeSerialize(): ByteArray {
        // The instance is passed to PatchProxy as the only argument. If the proxy reports support,
        // its result is cast to ByteArray and the normal encoding below is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this), null,
                changeQuickRedirect, true, 5205, arrayOf<Class<*>>(KeyValueResult::class.java),
                ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        // A fresh serializer is created on every call. serialize dispatches to the concrete
        // variant, and get_bytes returns only what that variant wrote.
        val s: BinarySerializer = BincodeSerializer()
        this.serialize(s)
        return s.get_bytes()
    }

    companion object {
        /**
         * This starts as null. Because it is a public var, assigning it changes what PatchProxy
         * receives in this companion's methods and in bincodeSerialize.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): KeyValueResult {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this,
                    changeQuickRedirect, false, 5203,
                    arrayOf<Class<*>>(Deserializer::class.java), KeyValueResult::class.java)
            if (result.isSupported) {
                return result.result as KeyValueResult
            }
            // This reads the tag that each variant's serialize writes first, after raising the
            // depth. For example, a Failed value arrives as index 2 followed by one string.
            val index = deserializer.deserialize_variant_index()
            return when (index) {
                0 -> KeyValueResult.Get.deserialize(
                    deserializer
                )
                1 -> KeyValueResult.Set.deserialize(
                    deserializer
                )
                2 -> KeyValueResult.Failed.deserialize(
                    deserializer
                )
                else -> throw DeserializationError(
                    "Unknown variant index for KeyValueResult: $index"
                )
            }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): KeyValueResult {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5204,
                    arrayOf<Class<*>>(ByteArray::class.java),
                    KeyValueResult::class.java)
            if (result.isSupported) {
                return result.result as KeyValueResult
            }
            // A null array is rejected before any deserializer is built, so deserialize never sees
            // a null buffer.
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val d: BinaryDeserializer = BincodeDeserializer(input)
            val value = deserialize(d)
            // Trailing bytes are an error. If a 10-byte input yields a complete value at offset 7,
            // then 7 < 10 throws, so only an input that holds exactly one whole value is accepted.
            if (d.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }

    /**
     * The value may be null, and it defaults to null. Its presence is encoded as an option rather
     * than as a separate variant.
     */
    data class Get(val value: String? = null) : KeyValueResult {

        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5214,
                    arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            // Depth is raised before the index and lowered after the fields. Get.deserialize uses
            // the same pair around its field, so both sides stay balanced.
            serializer.increase_container_depth()
            serializer.serialize_variant_index(0)
            // The nullable value is passed together with a lambda that writes a present string
            // through serialize_str. The option marker is left to serializeOptionOf, and
            // deserializeOptionOf must read it back in the same form.
            serializeOptionOf(
                value,
                serializer
            ) {
                serializer.serialize_str(
                    it
                )
            }
            serializer.decrease_container_depth()
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Get {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false,
                        5221, arrayOf<Class<*>>(Deserializer::class.java),
                        Get::class.java)
                if (result.isSupported) {
                    return result.result as Get
                }
                // At this point the index has already been consumed by KeyValueResult.deserialize.
                // Only the optional string is read here.
                deserializer.increase_container_depth()
                val value = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
                deserializer.decrease_container_depth()
                return Get(value)
            }
        }
    }

    object Set : KeyValueResult {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5226, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            // Set has no fields, so its encoding is the index alone, wrapped in the depth bracket.
            serializer.serialize_variant_index(1)
            serializer.decrease_container_depth()
        }

        /**
         * Deserialize a `KeyValueResult::Set` instance from `deserializer`. The `variant_index` has been removed from the input already.
         */
        fun deserialize(deserializer: Deserializer): Set {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5227, arrayOf<Class<*>>(Deserializer::class.java), Set::class.java)
            if (result.isSupported) {
                return result.result as Set
            }
            // The singleton itself is returned and no further input is read. Decoding Set
            // therefore consumes only the index.
            return this
        }

        /**
         * Any Set compares equal to any other Set, which matches the constant hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Set) return false
            return true
        }

        override fun hashCode(): Int {
            return 713146901
        }

        override fun toString(): String {
            return "Set"
        }
    }

    /**
     * The message cannot be null, so a failure always carries a string, even an empty one.
     */
    data class Failed(val message: String) : KeyValueResult {

        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5206,
                    arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            serializer.serialize_variant_index(2)
            serializer.serialize_str(message)
            serializer.decrease_container_depth()
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Failed {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false,
                        5213, arrayOf<Class<*>>(Deserializer::class.java),
                        Failed::class.java)
                if (result.isSupported) {
                    return result.result as Failed
                }
                deserializer.increase_container_depth()
                // deserialize_str is called exactly once, mirroring the single serialize_str call
                // in serialize.
                val message = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return Failed(message)
            }
        }
    }
}
