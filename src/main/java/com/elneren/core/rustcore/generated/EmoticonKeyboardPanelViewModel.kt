/*
 * Holds an emoticon keyboard panel's style and its list of sections, and converts the whole value
 * to and from bincode bytes. bincodeSerialize makes a BincodeSerializer and hands it to serialize,
 * which writes style and then sections; bincodeDeserialize mirrors this through deserialize,
 * reading in the same order. Each method first calls PatchProxy.proxy with changeQuickRedirect,
 * and when the result reports isSupported it returns that result and skips its own body.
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
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

data class EmoticonKeyboardPanelViewModel (
    val style: EmoticonKeyboardPanelStyle,
    val sections: List<EmoticonKeyboardSectionViewModel>
) {
    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4785, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        // serialize writes into this same serializer, so get_bytes afterwards returns everything
        // it wrote.
        serialize(serializer)
        return serializer.get_bytes()
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4784, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // The depth raised here is lowered after the fields, matching the same pair of steps in
        // deserialize.
        serializer.increase_container_depth()
        // Style goes before sections, and deserialize reads them in that order, so reordering one
        // side alone breaks decoding.
        this.style.serialize(serializer)
        sections.serialize(serializer) { it.serialize(serializer) }
        serializer.decrease_container_depth()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): EmoticonKeyboardPanelViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 4792, arrayOf<Class<*>>(ByteArray::class.java), EmoticonKeyboardPanelViewModel::class.java)
            if (result.isSupported) {
                return result.result as EmoticonKeyboardPanelViewModel
            }
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value: EmoticonKeyboardPanelViewModel = deserialize(deserializer)
            // An offset below the array size means bytes remain after one full value: a 10-byte
            // array whose value ends at offset 8 is refused, not accepted.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): EmoticonKeyboardPanelViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4791, arrayOf<Class<*>>(Deserializer::class.java), EmoticonKeyboardPanelViewModel::class.java)
            if (result.isSupported) {
                return result.result as EmoticonKeyboardPanelViewModel
            }
            deserializer.increase_container_depth()
            val style: EmoticonKeyboardPanelStyle = EmoticonKeyboardPanelStyle.deserialize(deserializer)
            // Each section is read by EmoticonKeyboardSectionViewModel.deserialize from the same
            // deserializer, after style.
            val sections: List<EmoticonKeyboardSectionViewModel> = deserializeListOf(deserializer) { EmoticonKeyboardSectionViewModel.deserialize(deserializer) }
            deserializer.decrease_container_depth()
            return EmoticonKeyboardPanelViewModel(style, sections)
        }
    }
}
