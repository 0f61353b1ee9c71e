/*
 * Encodes and decodes a request value that carries no fields, using the same serializer interfaces
 * as the other generated types. Because the type is a singleton object, serialize writes nothing
 * and deserialize consumes nothing and returns the one instance, so its bincode form adds no bytes
 * of its own. Each method first asks the Robust PatchProxy whether a loaded patch handles the
 * call, and returns the patch's result if it does.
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

object TipsStateRequest {

    // Robust hot-fix redirect; null while no patch is loaded
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Writes no fields, so when no patch handles the call the serializer is left exactly as it was
     * passed in.
     */
    fun serialize(serializer: Serializer) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(serializer), this, com.elneren.core.rustcore.generated.TipsStateRequest.changeQuickRedirect, false, 5347, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    fun bincodeSerialize(): ByteArray {
        val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, com.elneren.core.rustcore.generated.TipsStateRequest.changeQuickRedirect, false, 5348, arrayOf<Class<*>>(), ByteArray::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ByteArray
        }
        // A fresh serializer is made for each call, so the returned bytes come only from this
        // value's empty serialize step.
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    fun deserialize(deserializer: Deserializer): com.elneren.core.rustcore.generated.TipsStateRequest {
        val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(deserializer), this, com.elneren.core.rustcore.generated.TipsStateRequest.changeQuickRedirect, false, 5349, arrayOf<Class<*>>(Deserializer::class.java), com.elneren.core.rustcore.generated.TipsStateRequest::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as com.elneren.core.rustcore.generated.TipsStateRequest
        } else {
            // Nothing is read from the deserializer, so its offset stays where it was and the same
            // singleton is returned every time.
            TipsStateRequest
        }
    }

    @Throws(DeserializationError::class)
    fun bincodeDeserialize(input: ByteArray?): com.elneren.core.rustcore.generated.TipsStateRequest {
        val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(input), this, com.elneren.core.rustcore.generated.TipsStateRequest.changeQuickRedirect, false, 5350, arrayOf<Class<*>>(ByteArray::class.java), com.elneren.core.rustcore.generated.TipsStateRequest::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as com.elneren.core.rustcore.generated.TipsStateRequest
        } else if (input == null) {
            throw DeserializationError("Cannot deserialize null array")
        } else {
            val deserializer: BinaryDeserializer = BincodeDeserializer(input)
            val value = deserialize(deserializer)
            // The whole input must be consumed. Decoding reads zero bytes, so an empty array
            // passes, while a 1-byte array leaves offset 0 below size 1 and throws.
            return if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            } else value
        }
    }

    /**
     * The object itself is the only TipsStateRequest instance, so passing the type check means the
     * identity check would also have passed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TipsStateRequest) return false

        return true
    }

    override fun hashCode(): Int {
        return 837928904
    }

    override fun toString(): String {
        return "TipsStateRequest"
    }
}
