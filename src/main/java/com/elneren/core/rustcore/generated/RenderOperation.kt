/*
 * Encodes a value that carries no data for the serde binary format: serialize adds no bytes,
 * deserialize takes none and returns the same singleton, and bincodeSerialize and
 * bincodeDeserialize pair those calls with bincode's serializer and deserializer.
 * bincodeDeserialize also rejects null input and any input with bytes left over. Each method first
 * routes its arguments through PatchProxy with changeQuickRedirect and returns the patched result
 * when one is supported.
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

object RenderOperation {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5252, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    fun bincodeSerialize(): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5253, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        // With serialize adding nothing, get_bytes returns an empty array.
        return serializer.get_bytes()
    }

    fun deserialize(deserializer: Deserializer): RenderOperation {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5254, arrayOf<Class<*>>(Deserializer::class.java), RenderOperation::class.java)
        if (result.isSupported) return result.result as RenderOperation
        return RenderOperation
    }

    @Throws(DeserializationError::class)
    fun bincodeDeserialize(bs: ByteArray?): RenderOperation {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 5255, arrayOf<Class<*>>(ByteArray::class.java), RenderOperation::class.java)
        if (result.isSupported) return result.result as RenderOperation
        if (bs == null) {
            throw DeserializationError("Cannot deserialize null array")
        }
        val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
        val value = deserialize(deserializer)
        // An offset of 0 means every input longer than zero bytes fails; for example, 2 bytes give
        // 0 < 2.
        if (deserializer.get_buffer_offset() < bs.size) {
            throw DeserializationError("Some input bytes were not read")
        }
        return value
    }

    override fun toString(): String {
        return "RenderOperation"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Any instance of the type is equal, which is consistent with the fixed hashCode below.
        if (other !is RenderOperation) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return -171812225
    }
}
