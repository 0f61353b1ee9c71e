/*
 * Pairs a text string with a ToastKind and moves the pair through the serde binary format, writing
 * text first with ToastKind's own encoding after it. serialize and deserialize must keep that
 * field order and the same container depth steps for the bytes to round-trip, and the bincode
 * wrappers add a fresh serializer or deserializer plus a check that all input is read. Each method
 * first gives PatchProxy a chance to supply the result.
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

data class ShowToastOp(
    val text: String,
    val kind: ToastKind
) {
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5266, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        serializer.increase_container_depth()
        // bincode writes the string as a u64 length followed by its UTF-8 bytes, so "hi" takes 8 +
        // 2 = 10 bytes before the kind.
        serializer.serialize_str(text)
        // ToastKind serializes itself, so its format is nested inside this one.
        kind.serialize(serializer)
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5267, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): ShowToastOp {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5273, arrayOf<Class<*>>(Deserializer::class.java), ShowToastOp::class.java)
            if (result.isSupported) return result.result as ShowToastOp
            deserializer.increase_container_depth()
            // The read order matches the write order above: text, then ToastKind.
            val text = deserializer.deserialize_str()
            val kind = ToastKind.deserialize(deserializer)
            deserializer.decrease_container_depth()
            return ShowToastOp(text, kind)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): ShowToastOp {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 5274, arrayOf<Class<*>>(ByteArray::class.java), ShowToastOp::class.java)
            if (result.isSupported) return result.result as ShowToastOp
            // A null array is refused before any bytes are read.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // Leftover bytes fail the call: for text "hi", anything past the 10 string bytes and
            // ToastKind's bytes is an error.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
