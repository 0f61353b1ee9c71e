/*
 * Gives a field-free marker a serde binary form that is empty: writing it emits no bytes, and
 * reading it consumes none before returning the one shared object. The bincode helpers build a
 * BincodeSerializer or BincodeDeserializer around those calls, and the reading side demands that
 * the whole input be used. Before its own body, each method asks PatchProxy, using
 * changeQuickRedirect, whether the call is handled elsewhere, and returns that result when
 * isSupported is true.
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

object NoViewModel {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * No fields exist, so the body only consults PatchProxy and writes nothing.
     */
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5248, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    fun bincodeSerialize(): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5249, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    fun deserialize(deserializer: Deserializer): NoViewModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5250, arrayOf<Class<*>>(Deserializer::class.java), NoViewModel::class.java)
        if (result.isSupported) return result.result as NoViewModel
        // Leaves the deserializer's offset untouched, which is what the trailing-byte check in
        // bincodeDeserialize relies on.
        return NoViewModel
    }

    @Throws(DeserializationError::class)
    fun bincodeDeserialize(bs: ByteArray?): NoViewModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 5251, arrayOf<Class<*>>(ByteArray::class.java), NoViewModel::class.java)
        if (result.isSupported) return result.result as NoViewModel
        // A null array throws rather than being read as empty.
        if (bs == null) {
            throw DeserializationError("Cannot deserialize null array")
        }
        val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
        val value = deserialize(deserializer)
        // Only a zero-length array passes; for example, 3 bytes leave the offset at 0 < 3 and
        // raise the error.
        if (deserializer.get_buffer_offset() < bs.size) {
            throw DeserializationError("Some input bytes were not read")
        }
        return value
    }

    override fun toString(): String {
        return "NoViewModel"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NoViewModel) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 1370038225
    }
}
