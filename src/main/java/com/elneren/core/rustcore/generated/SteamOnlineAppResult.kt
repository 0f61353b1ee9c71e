/*
 * Holds a Steam ID, a status text and an optional game ID, and converts them to and from bincode
 * bytes. serialize writes the fields in declaration order, and deserialize reads them back in that
 * same order, so the two must change together. bincodeSerialize and bincodeDeserialize wrap them
 * with a fresh serializer, or with a deserializer over a byte array. Each method first calls
 * PatchProxy with its own number and returns the proxy's result instead of running its body when
 * that result is supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data class SteamOnlineAppResult(
    val steamId: kotlin.String,
    val statusText: kotlin.String,
    val gameId: kotlin.String? = null
) {
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 5292, arrayOf(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // Depth is raised before the fields and lowered after them, mirroring the pair in
        // deserialize.
        serializer.increase_container_depth()
        serializer.serialize_str(steamId)
        serializer.serialize_str(statusText)
        serializeOptionOf(gameId, serializer) {
            val item = it
            serializer.serialize_str(item)
        }
        serializer.decrease_container_depth()
    }

    fun bincodeSerialize(): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5293, arrayOf(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer = BincodeSerializer()
        // The class's own serialize does the work, so the byte layout here always matches what
        // deserialize expects.
        serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun deserialize(deserializer: Deserializer): SteamOnlineAppResult {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 5299, arrayOf(Deserializer::class.java), SteamOnlineAppResult::class.java)
            if (result.isSupported) {
                return result.result as SteamOnlineAppResult
            }
            deserializer.increase_container_depth()
            val steamId = deserializer.deserialize_str()
            val statusText = deserializer.deserialize_str()
            // The read order must match serialize: steamId, then statusText, then gameId.
            val gameId = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
            deserializer.decrease_container_depth()
            return SteamOnlineAppResult(steamId, statusText, gameId)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): SteamOnlineAppResult {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 5300, arrayOf(ByteArray::class.java), SteamOnlineAppResult::class.java)
            if (result.isSupported) {
                return result.result as SteamOnlineAppResult
            }
            if (input == null) {
                // A null array is rejected before a deserializer is built.
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input)
            val value = deserialize(deserializer)
            // Trailing data is rejected. For a 12-byte input whose value ends at offset 10, 10 <
            // 12 throws, so only an exact encoding of one value is accepted.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
