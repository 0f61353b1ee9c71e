/*
 * Encodes and decodes a fetch request (a list of URL strings, an optional user id and a flag) to
 * and from a binary form with the serde and bincode serializers. bincodeSerialize runs serialize
 * into a fresh BincodeSerializer and returns its bytes, while bincodeDeserialize runs deserialize
 * over a BincodeDeserializer and then checks that every input byte was consumed. Each method first
 * asks PatchProxy whether it handles the call, and if so returns that result without running its
 * own body. serialize and deserialize must read and write the fields in the same order.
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

data class SteamOnlineAppFetchInput(val urls: List<String>, val userId: String? = null, val reportApiKeyStatus: Boolean) {
    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5276, arrayOf(), kotlin.ByteArray::class.java)
        // When the proxy reports support, its result replaces the normal encoding entirely.
        if (proxy.isSupported) {
            return proxy.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 5275, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // The increase and decrease calls bracket this container so the serializer can track
        // nesting depth, and they must stay paired.
        serializer.increase_container_depth()
        urls.serialize(serializer) { v: String -> serializer.serialize_str(v) }
        // A null userId and a present one are encoded differently, so deserializeOptionOf can
        // restore null on the way back.
        com.elneren.core.rustcore.generated.serializeOptionOf(userId, serializer) { v: String -> serializer.serialize_str(v) }
        serializer.serialize_bool(this.reportApiKeyStatus)
        serializer.decrease_container_depth()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): SteamOnlineAppFetchInput {
            val proxy = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 5282, arrayOf<Class<*>>(Deserializer::class.java), SteamOnlineAppFetchInput::class.java)
            if (proxy.isSupported) {
                return proxy.result as SteamOnlineAppFetchInput
            }
            deserializer.increase_container_depth()
            // The reads must follow serialize's order of list, then option, then bool, or later
            // fields decode from the wrong bytes.
            val deserializeListOf = com.elneren.core.rustcore.generated.deserializeListOf(deserializer) { deserializer.deserialize_str() }
            val deserializeOptionOf = com.elneren.core.rustcore.generated.deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
            val deserialize_bool = deserializer.deserialize_bool()
            deserializer.decrease_container_depth()
            return SteamOnlineAppFetchInput(deserializeListOf, deserializeOptionOf, deserialize_bool)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): SteamOnlineAppFetchInput {
            val proxy = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 5283, arrayOf<Class<*>>(ByteArray::class.java), SteamOnlineAppFetchInput::class.java)
            if (proxy.isSupported) {
                return proxy.result as SteamOnlineAppFetchInput
            }
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val bincodeDeserializer: BinaryDeserializer = BincodeDeserializer(input)
            val deserialize = deserialize(bincodeDeserializer)
            // Trailing bytes are rejected. For example, a 10-byte input whose fields end at offset
            // 9 throws here instead of returning the decoded value.
            return if (bincodeDeserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            } else deserialize
        }
    }
}
