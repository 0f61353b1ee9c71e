/*
 * Pairs an unsigned 32-bit id with an Effect and converts the pair to and from the serde binary
 * format, writing id first with the Effect's own encoding nested after it. The bincode wrappers
 * place a fresh serializer or deserializer around that pair, and the reader requires the input to
 * be used up. Each method first offers its call to PatchProxy and returns a supported result in
 * place of its body.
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
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

data class Request(
    val id: UInt,
    val effect: Effect
) {
    /**
     * The depth step wraps both fields so the serializer can track how deeply values nest; every
     * increase is matched by the decrease after the last field.
     */
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5256, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        serializer.increase_container_depth()
        serializer.serialize_u32(id)
        effect.serialize(serializer)
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5257, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        // The bytes come out as the u32 id in bincode's 4-byte little-endian form, then Effect's
        // encoding; id 1 starts with 01 00 00 00.
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): Request {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5263, arrayOf<Class<*>>(Deserializer::class.java), Request::class.java)
            if (result.isSupported) return result.result as Request
            // Must mirror serialize (depth step, u32, then Effect), or the fields would be read
            // from the wrong bytes.
            deserializer.increase_container_depth()
            val id = deserializer.deserialize_u32()
            val effect = Effect.deserialize(deserializer)
            deserializer.decrease_container_depth()
            return Request(id, effect)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): Request {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 5264, arrayOf<Class<*>>(ByteArray::class.java), Request::class.java)
            if (result.isSupported) return result.result as Request
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // Trailing bytes fail the call: 4 id bytes, Effect's bytes and one extra byte leave
            // the offset one short of bs.size.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
