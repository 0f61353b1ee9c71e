/*
 * Encodes and decodes a three-case analytics value (a string, a 32-bit signed int or a boolean) in
 * bincode form. Encoding starts at bincodeSerialize, which hands a fresh BincodeSerializer to the
 * case's own serialize; that method writes the case's variant index and then its payload, inside
 * one container-depth level. Decoding runs the other way: bincodeDeserialize wraps the bytes in a
 * BincodeDeserializer, the companion deserialize reads the index and dispatches to the matching
 * case, and that case reads only the payload. Every method except bincodeSerialize first calls
 * PatchProxy and, when the result reports isSupported, returns it instead of running its own body.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

sealed interface TrackAnalyticsValue {
    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    /**
     * Variant index 0; on the wire it is the index followed by the string as serialize_str encodes
     * it.
     */
    data class StringValue(val value: String): TrackAnalyticsValue {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            // When PatchProxy reports the call as supported, nothing is written and the method
            // returns at once.
            if (PatchProxy.proxy(arrayOf<Any>(serializer), this, changeQuickRedirect, false, 5421, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            // Depth goes up before the write and down after it, so the serializer's nesting count
            // is balanced on return. The index must precede the payload because the companion
            // deserialize reads it first to choose the case.
            serializer.increase_container_depth()
            serializer.serialize_variant_index(0)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): TrackAnalyticsValue.StringValue {
                var patchProxyResult =  PatchProxy.proxy(arrayOf<Any>(deserializer), this, changeQuickRedirect, false, 5428, arrayOf<Class<*>?>(Deserializer::class.java), TrackAnalyticsValue.StringValue::class.java)
                        if (patchProxyResult.isSupported) {
                            return patchProxyResult.result as TrackAnalyticsValue.StringValue
                        }
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return TrackAnalyticsValue.StringValue(value)
            }
        }
    }

    /**
     * Variant index 1; the payload is a signed 32-bit value, so IntValue(-1) encodes as index 1
     * followed by the i32 -1.
     */
    data class IntValue(val value: Int): TrackAnalyticsValue {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf<Any>(serializer), this, changeQuickRedirect, false, 5414, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            serializer.serialize_variant_index(1)
            serializer.serialize_i32(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): TrackAnalyticsValue.IntValue {
                var patchProxyResult =  PatchProxy.proxy(arrayOf<Any>(deserializer), this, changeQuickRedirect, false, 5420, arrayOf<Class<*>?>(Deserializer::class.java), TrackAnalyticsValue.IntValue::class.java)
                        if (patchProxyResult.isSupported) {
                            return patchProxyResult.result as TrackAnalyticsValue.IntValue
                        }
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_i32()
                deserializer.decrease_container_depth()
                return TrackAnalyticsValue.IntValue(value)
            }
        }
    }

    /**
     * Variant index 2; the payload is a single boolean written by serialize_bool.
     */
    data class BoolValue(val value: Boolean): TrackAnalyticsValue {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf<Any>(serializer), this, changeQuickRedirect, false, 5404, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            serializer.serialize_variant_index(2)
            serializer.serialize_bool(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): TrackAnalyticsValue.BoolValue {
                var patchProxyResult =  PatchProxy.proxy(arrayOf<Any>(deserializer), this, changeQuickRedirect, false, 5410, arrayOf<Class<*>?>(Deserializer::class.java), TrackAnalyticsValue.BoolValue::class.java)
                        if (patchProxyResult.isSupported) {
                            return patchProxyResult.result as TrackAnalyticsValue.BoolValue
                        }
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_bool()
                deserializer.decrease_container_depth()
                return TrackAnalyticsValue.BoolValue(value)
            }
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): TrackAnalyticsValue {
            var patchProxyResult =  PatchProxy.proxy(arrayOf<Any>(deserializer), this, changeQuickRedirect, false, 5411, arrayOf<Class<*>?>(Deserializer::class.java), TrackAnalyticsValue::class.java)
                    if (patchProxyResult.isSupported) {
                        return patchProxyResult.result as TrackAnalyticsValue
                    }
            // The index alone picks the case. For example, index 2 leads to BoolValue.deserialize,
            // which then reads the boolean. Any index other than 0, 1 or 2 throws a
            // DeserializationError that names the index.
            val index = deserializer.deserialize_variant_index()
            when (index) {
                0 -> return StringValue.deserialize(deserializer)
                1 -> return IntValue.deserialize(deserializer)
                2 -> return BoolValue.deserialize(deserializer)
                else ->  throw DeserializationError("Unknown variant index for TrackAnalyticsValue: " + index)
            }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): TrackAnalyticsValue {
            var patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5412, arrayOf<Class<*>?>(ByteArray::class.java), TrackAnalyticsValue::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as TrackAnalyticsValue
            }
            // A null array fails with DeserializationError instead of returning a value.
            if (input == null) {
                 throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(input);
            val value = TrackAnalyticsValue.deserialize(deserializer)
            // Trailing bytes are rejected. If decoding stops before input.size, the whole call
            // fails even though a value was read, so the input must hold exactly one encoded
            // value.
            if (deserializer.get_buffer_offset() < input.size) {
                 throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }

    /**
     * Each case implements this by writing its own variant index and then its payload; the
     * companion deserialize relies on that order when it reads.
     */
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer)

}
