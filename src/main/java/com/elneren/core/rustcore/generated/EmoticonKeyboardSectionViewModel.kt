/*
 * Converts a keyboard section record (id, optional title, kind, item list) to and from bincode
 * bytes. bincodeSerialize runs serialize on a new BincodeSerializer. bincodeDeserialize wraps the
 * bytes in a BincodeDeserializer and runs deserialize. Both directions must visit the fields in
 * the same order (id, title, kind, items), because the bytes carry no field names. Each method
 * first calls PatchProxy and returns its result instead of running its own body when isSupported
 * is true.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data class EmoticonKeyboardSectionViewModel (
    
    val id: String,
    val title: String? = null,
    val kind: EmoticonKeyboardSectionKind,
    val items: List<EmoticonKeyboardItemViewModel>
) {


    fun bincodeSerialize(): ByteArray {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4804, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {return result.result as ByteArray}
            val s = BincodeSerializer()
            this.serialize(s)
            return s.get_bytes()
    }

    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4803, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {return }
            // The container depth is raised before the fields and lowered after them, so the
            // nested kind and items are handled one level deeper; this call must stay paired with
            // the decrease below.
            serializer.increase_container_depth()
        serializer.serialize_str(id)
        // A null title is written as an absent option, otherwise as a present option followed by
        // the string, which is the shape deserializeOptionOf expects on read.
        serializeOptionOf(title, serializer) { serializer.serialize_str(it) }
        kind.serialize(serializer)
        items.serialize(serializer) { it.serialize(serializer) }
            serializer.decrease_container_depth()
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun deserialize(deserializer: Deserializer): EmoticonKeyboardSectionViewModel {
            val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4810, arrayOf<Class<*>>(Deserializer::class.java), EmoticonKeyboardSectionViewModel::class.java)
            if (result.isSupported) {return result.result as EmoticonKeyboardSectionViewModel}
            deserializer.increase_container_depth()
            val id= deserializer.deserialize_str()
            val title= deserializeOptionOf(deserializer){deserializer.deserialize_str()}
            val kind= EmoticonKeyboardSectionKind.deserialize(deserializer)
            // Items are read with the same element reader that matches the writer's per-item
            // serialize, so changing either side alone breaks the round trip.
            val items= deserializeListOf(deserializer){EmoticonKeyboardItemViewModel.deserialize(deserializer)}
            deserializer.decrease_container_depth()
            return EmoticonKeyboardSectionViewModel(id, title, kind, items,)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): EmoticonKeyboardSectionViewModel {
            val result = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 4811, arrayOf<Class<*>>(ByteArray::class.java), EmoticonKeyboardSectionViewModel::class.java)
            if (result.isSupported) {return result.result as EmoticonKeyboardSectionViewModel}
            // A null array is rejected here before any deserializer is built.
            if(input == null) 
                    throw DeserializationError("Cannot deserialize null array")
            val d = BincodeDeserializer(input)
            val value = deserialize(d)
            // Leftover bytes mean the input was not exactly one section; for example, a 40-byte
            // input whose offset is 38 after decoding throws instead of returning the value.
            if (d.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
