/*
 * Encodes and decodes a two-variant event, each variant carrying an EmoticonPacksModel snapshot,
 * to and from bincode bytes. Writing goes from bincodeSerialize to the variant's serialize, which
 * writes its variant index and then the snapshot. Reading goes from bincodeDeserialize to the
 * companion deserialize, which reads that index and hands the rest to the matching variant's
 * deserialize. Every method first calls PatchProxy, and when the result reports isSupported its
 * value replaces the local body.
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

/**
 * Each implementor must write its own variant index before its payload, because the companion
 * deserialize reads that index first to choose the variant.
 */
interface EmoticonKeyboardEvent {
    fun serialize(serializer: Serializer)

    fun bincodeSerialize(): ByteArray {
        // The local bincode path below runs only when PatchProxy reports isSupported as false.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 4754, arrayOf<Class<*>>(EmoticonKeyboardEvent::class.java), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        } else {
            // A new serializer is made for each call, so no bytes carry over between events;
            // serialize fills it and get_bytes returns what was written.
            val serializer = BincodeSerializer()
            serialize(serializer)
            return serializer.get_bytes()
        }
    }

    companion object {

        /**
         * This is the hook that bincodeSerialize and both companion methods pass to PatchProxy.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun deserialize(deserializer: Deserializer): EmoticonKeyboardEvent {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 4752, arrayOf<Class<*>>(Deserializer::class.java), EmoticonKeyboardEvent::class.java)
            if (result.isSupported) {
                return result.result as EmoticonKeyboardEvent
            } else {
                // The variant index is read first. For example, bytes from SnapshotUpdated start
                // with index 1 and go to SnapshotUpdated.deserialize, which then reads only the
                // snapshot.
                val index = deserializer.deserialize_variant_index()
                // Any index other than 0 or 1 throws DeserializationError; no default variant is
                // returned.
                return when (index) {
                    0 -> EmoticonKeyboardEvent.Bootstrap.deserialize(deserializer)
                    1 -> EmoticonKeyboardEvent.SnapshotUpdated.deserialize(deserializer)
                    else -> throw DeserializationError("Unknown variant index for EmoticonKeyboardEvent: " + index)
                }
            }
        }

        fun bincodeDeserialize(input: ByteArray?): EmoticonKeyboardEvent {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 4753, arrayOf<Class<*>>(ByteArray::class.java), EmoticonKeyboardEvent::class.java)
            if (result.isSupported) {
                return result.result as EmoticonKeyboardEvent
            } else {
                // Null input is rejected before any deserializer is built.
                if (input == null) {
                     throw DeserializationError("Cannot deserialize null array")
                }
                val deserializer = BincodeDeserializer(input);
                val value = deserialize(deserializer)
                // Trailing bytes make the whole decode fail. A valid Bootstrap encoding followed
                // by one extra byte leaves the offset one short of input.size and throws, so a
                // payload must hold exactly one event.
                if (deserializer.get_buffer_offset() < input.size) {
                     throw DeserializationError("Some input bytes were not read")
                }
                return value
            }
        }
    }

    data class Bootstrap (
        val snapshot: EmoticonPacksModel
    ) : EmoticonKeyboardEvent {
        override fun serialize(serializer: Serializer) {
            // When the patch path is taken, nothing is written here.
            if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 4744, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            } else {
                // The increase and decrease calls bracket the payload so that nesting depth is
                // tracked across the snapshot's own serialize.
                serializer.increase_container_depth()
                // Index 0 must stay in step with the 0 branch of the companion deserialize.
                serializer.serialize_variant_index(0)
                this.snapshot.serialize(serializer)
                serializer.decrease_container_depth()
            }
        }

        companion object {

            /**
             * This field is separate from the interface companion's field; this variant's
             * deserialize passes this one to PatchProxy.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            fun deserialize(deserializer: Deserializer): Bootstrap {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 4751, arrayOf<Class<*>>(Deserializer::class.java), Bootstrap::class.java)
                if (result.isSupported) {
                    return result.result as EmoticonKeyboardEvent.Bootstrap
                } else {
                    // Only the snapshot is read, because the dispatching deserialize has already
                    // consumed the index. Calling this directly on bincodeSerialize output would
                    // start reading at the index bytes.
                    deserializer.increase_container_depth()
                    var snapshot = EmoticonPacksModel.deserialize(deserializer)
                    deserializer.decrease_container_depth()
                    return Bootstrap(snapshot)
                }
            }
        }
    }

    data class SnapshotUpdated (
        val snapshot: EmoticonPacksModel
    ) : EmoticonKeyboardEvent {
        override fun serialize(serializer: Serializer) {
            if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 4755, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
                return
            } else {
                serializer.increase_container_depth()
                // Index 1 pairs with the 1 branch of the companion deserialize.
                serializer.serialize_variant_index(1)
                this.snapshot.serialize(serializer)
                serializer.decrease_container_depth()
            }
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            fun deserialize(deserializer: Deserializer): SnapshotUpdated {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 4762, arrayOf<Class<*>>(Deserializer::class.java), SnapshotUpdated::class.java)
                if (result.isSupported) {
                    return result.result as EmoticonKeyboardEvent.SnapshotUpdated
                } else {
                    // Like Bootstrap, this assumes the variant index has already been read by the
                    // dispatcher.
                    deserializer.increase_container_depth()
                    var snapshot = EmoticonPacksModel.deserialize(deserializer)
                    deserializer.decrease_container_depth()
                    return SnapshotUpdated(snapshot)
                }
            }
        }
    }

}
