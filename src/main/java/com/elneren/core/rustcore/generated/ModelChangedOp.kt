/*
 * Represents a value with no fields in the serde binary format, so its encoding is zero bytes:
 * serialize writes nothing, deserialize reads nothing and hands back the single object, and the
 * bincode helpers wrap those two calls with a fresh BincodeSerializer or BincodeDeserializer. Each
 * method first passes its arguments to PatchProxy with changeQuickRedirect, and when the result
 * reports isSupported, that result is returned instead of running the body. Equality and hashing
 * treat every instance of the type as one value.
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

object ModelChangedOp {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5244, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    fun bincodeSerialize(): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5245, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        // A new serializer per call keeps the output to this value alone; since serialize writes
        // nothing, the bytes come back empty.
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    fun deserialize(deserializer: Deserializer): ModelChangedOp {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5246, arrayOf<Class<*>>(Deserializer::class.java), ModelChangedOp::class.java)
        if (result.isSupported) return result.result as ModelChangedOp
        return ModelChangedOp
    }

    @Throws(DeserializationError::class)
    fun bincodeDeserialize(bs: ByteArray?): ModelChangedOp {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 5247, arrayOf<Class<*>>(ByteArray::class.java), ModelChangedOp::class.java)
        if (result.isSupported) return result.result as ModelChangedOp
        if (bs == null) {
            throw DeserializationError("Cannot deserialize null array")
        }
        val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
        val value = deserialize(deserializer)
        // Nothing was read, so the offset is still 0 and any non-empty array fails here: a 1-byte
        // input gives 0 < 1 and throws.
        if (deserializer.get_buffer_offset() < bs.size) {
            throw DeserializationError("Some input bytes were not read")
        }
        return value
    }

    override fun toString(): String {
        return "ModelChangedOp"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ModelChangedOp) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return -672990530
    }
}
