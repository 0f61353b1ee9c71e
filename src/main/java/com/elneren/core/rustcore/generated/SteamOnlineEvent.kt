/*
 * Models the events this code can decode as a sealed set with one variant, Fetch, which carries a
 * SteamOnlineAppFetchInput, and encodes them with bincode. Encoding writes a variant index and
 * then the payload. Decoding in the companion reads that index first and hands off to the matching
 * variant's deserialize, which reads only the payload. Adding a variant means giving it a new
 * index in its serialize and a matching branch in the companion's when. Each method first consults
 * PatchProxy and returns the proxy's result when it is supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

sealed interface SteamOnlineEvent {
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer)

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // This is a default interface method, so the proxy call passes this among the arguments,
        // null as the receiver and true as the static flag. Here changeQuickRedirect resolves to
        // the interface companion's field.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 5307, arrayOf(SteamOnlineEvent::class.java), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer = BincodeSerializer()
        // Dispatches to the concrete variant's serialize, which writes its own index before the
        // payload.
        serialize(serializer)
        return serializer.get_bytes()
    }

    data class Fetch(val value: SteamOnlineAppFetchInput) : SteamOnlineEvent {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 5308, arrayOf(Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            // Index 0 identifies Fetch and must equal the branch for Fetch in the companion's
            // deserialize.
            serializer.serialize_variant_index(0)
            // The payload's layout is whatever SteamOnlineAppFetchInput.serialize writes, and it
            // is read back by its deserialize.
            value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Fetch {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 5315, arrayOf(Deserializer::class.java), Fetch::class.java)
                if (result.isSupported) {
                    return result.result as Fetch
                }
                deserializer.increase_container_depth()
                val value = SteamOnlineAppFetchInput.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return Fetch(value)
            }
        }
    }

    companion object {
        /**
         * Patch redirect used by the interface's default bincodeSerialize and by this companion's
         * methods.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): SteamOnlineEvent {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 5305, arrayOf(Deserializer::class.java), SteamOnlineEvent::class.java)
            if (result.isSupported) {
                return result.result as SteamOnlineEvent
            }
            // The index is read before any variant code runs. For example, a leading index 1 has
            // no branch, so it throws with 1 in the message.
            val index = deserializer.deserialize_variant_index()
            return when (index) {
                0 -> SteamOnlineEvent.Fetch.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for SteamOnlineEvent: $index")
            }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): SteamOnlineEvent {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 5306, arrayOf(ByteArray::class.java), SteamOnlineEvent::class.java)
            if (result.isSupported) {
                return result.result as SteamOnlineEvent
            }
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input)
            // Goes through the companion's deserialize, so the variant index is read and checked
            // here.
            val value = deserialize(deserializer)
            // Bytes left after one full event are treated as an error, the same trailing-data rule
            // as the result type.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
