/*
 * Pairs a string key with a TrackAnalyticsValue and converts the pair to and from bincode bytes.
 * The encoding is the key string followed directly by whatever TrackAnalyticsValue.serialize
 * writes. deserialize reads them back in the same order, so the two methods must keep that order
 * in step. bincodeSerialize and bincodeDeserialize wrap these in a fresh bincode serializer or
 * deserializer, and each method first lets a loaded Robust patch take over the call.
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

data class TrackAnalyticsEntry(
    val key: String,
    val value: com.elneren.core.rustcore.generated.TrackAnalyticsValue
) {

    fun serialize(serializer: Serializer) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(serializer), this, com.elneren.core.rustcore.generated.TrackAnalyticsEntry.changeQuickRedirect, false, 5376, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        serializer.increase_container_depth()
        serializer.serialize_str(key)
        // The value encodes itself into the same serializer after the key, so its bytes follow the
        // key's with no separator or length added at this level.
        value.serialize(serializer)
        serializer.decrease_container_depth()
    }

    /**
     * Builds a new serializer on each call, so the returned bytes hold this entry alone.
     */
    fun bincodeSerialize(): ByteArray {
        val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, com.elneren.core.rustcore.generated.TrackAnalyticsEntry.changeQuickRedirect, false, 5377, arrayOf<Class<*>>(), ByteArray::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {

        // Robust hot-fix redirect; null while no patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun deserialize(deserializer: Deserializer): com.elneren.core.rustcore.generated.TrackAnalyticsEntry {
            val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(deserializer), this, com.elneren.core.rustcore.generated.TrackAnalyticsEntry.Companion.changeQuickRedirect, false, 5383, arrayOf<Class<*>>(Deserializer::class.java), com.elneren.core.rustcore.generated.TrackAnalyticsEntry::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as com.elneren.core.rustcore.generated.TrackAnalyticsEntry
            }
            // The depth raised here is lowered only after the nested value has been read, so both
            // fields are bracketed as one container.
            deserializer.increase_container_depth()
            val key: String = deserializer.deserialize_str()
            // Reading starts right after the key's bytes, so a key that decodes wrongly shifts the
            // position the value is read from.
            val value: com.elneren.core.rustcore.generated.TrackAnalyticsValue =
                com.elneren.core.rustcore.generated.TrackAnalyticsValue.deserialize(
                    deserializer
                )
            deserializer.decrease_container_depth()
            return TrackAnalyticsEntry(key, value)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): com.elneren.core.rustcore.generated.TrackAnalyticsEntry {
            val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(input), this, com.elneren.core.rustcore.generated.TrackAnalyticsEntry.Companion.changeQuickRedirect, false, 5384, arrayOf<Class<*>>(ByteArray::class.java), com.elneren.core.rustcore.generated.TrackAnalyticsEntry::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as com.elneren.core.rustcore.generated.TrackAnalyticsEntry
            } else if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            } else {
                val deserializer: BinaryDeserializer = BincodeDeserializer(input)
                val value = deserialize(deserializer)
                // Both fields together must use up the input exactly. Any bytes left after the
                // value, even one, make this throw rather than return the entry.
                return if (deserializer.get_buffer_offset() < input.size) {
                    throw DeserializationError("Some input bytes were not read")
                } else value
            }
        }
    }
}
