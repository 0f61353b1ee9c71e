/*
 * Converts a keyboard view model, made of a list of tabs and an optional empty state, to and from
 * the serde binary format. serialize and the companion deserialize write and read the fields in
 * one fixed order, inside a container-depth bracket. bincodeSerialize and bincodeDeserialize wrap
 * those two methods with a bincode serializer or deserializer over a whole byte array. Each method
 * first asks PatchProxy, through the shared changeQuickRedirect field, whether the call is handled
 * elsewhere, and returns that result if so.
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

data class EmoticonKeyboardViewModel (
    val tabs: List<EmoticonKeyboardTabViewModel>,
    val emptyState: EmoticonKeyboardEmptyState? = null,
) {

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        // When the proxy reports the call as supported, this method writes nothing.
        if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 4839, arrayOf(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // This increase must pair with the decrease after both fields. The field order here, tabs
        // then emptyState, has to match the order deserialize reads them in.
        serializer.increase_container_depth()
        tabs.serialize(serializer) { it.serialize(serializer) }
        serializeOptionOf(emptyState, serializer) { it.serialize(serializer) }
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4840, arrayOf(), ByteArray::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        // Bytes are taken only after serialize has written every field.
        serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): EmoticonKeyboardViewModel {
            val patchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 4846, arrayOf(Deserializer::class.java), EmoticonKeyboardViewModel::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as EmoticonKeyboardViewModel
            }
            deserializer.increase_container_depth()
            return EmoticonKeyboardViewModel(
                tabs=deserializeListOf(deserializer) { EmoticonKeyboardTabViewModel.deserialize(deserializer) },
                emptyState=deserializeOptionOf(deserializer) { EmoticonKeyboardEmptyState.deserialize(deserializer) },
                ).also {
                    // Putting the decrease in also makes it run after both fields are read and the
                    // object is built, which balances the increase above.
                    deserializer.decrease_container_depth()
                }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): EmoticonKeyboardViewModel {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 4847, arrayOf(ByteArray::class.java), EmoticonKeyboardViewModel::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as EmoticonKeyboardViewModel
            }
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // Decoding must consume the whole array. For a 10-byte input whose value ends at
            // offset 8, the two leftover bytes cause this error.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
        /**
         * This field is shared by every proxy call in this class and its companion, and it starts
         * out null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
