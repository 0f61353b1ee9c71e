/*
 * Holds one keyboard item as five strings plus an EmoticonKeyboardItemStyle, and converts it to
 * and from bincode bytes. serialize writes the fields inside one container level, and the
 * companion deserialize reads them back in that same order, so the two must change together.
 * bincodeSerialize and bincodeDeserialize wrap these with a new serializer or deserializer. Each
 * method calls PatchProxy first and uses its result when it reports isSupported.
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

data class EmoticonKeyboardItemViewModel (
    val key: String,
    val code: String,
    val name: String,
    val imageUrl: String,
    val groupCode: String,
    val style: EmoticonKeyboardItemStyle
) {

    companion object {

        /**
         * This hook is used by all four methods; the instance methods reach it through the
         * companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun deserialize(deserializer: Deserializer): EmoticonKeyboardItemViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 4776, arrayOf<Class<*>>(Deserializer::class.java), EmoticonKeyboardItemViewModel::class.java)
            if (result.isSupported) {
                return result.result as EmoticonKeyboardItemViewModel
            } else {
                // Strings are positional and carry no field tags. Swapping two reads would
                // silently put, say, the code into key, with no error raised.
                deserializer.increase_container_depth()
                var key = deserializer.deserialize_str()
                var code = deserializer.deserialize_str()
                var name = deserializer.deserialize_str()
                var imageUrl = deserializer.deserialize_str()
                var groupCode = deserializer.deserialize_str()
                // style is decoded last, by its own deserialize, matching its place at the end of
                // serialize.
                var style = EmoticonKeyboardItemStyle.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return EmoticonKeyboardItemViewModel(key, code, name, imageUrl, groupCode, style)
            }
        }

        fun bincodeDeserialize(input: ByteArray?): EmoticonKeyboardItemViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 4777, arrayOf<Class<*>>(ByteArray::class.java), EmoticonKeyboardItemViewModel::class.java)
            if (result.isSupported) {
                return result.result as EmoticonKeyboardItemViewModel
            } else {
                // Null input is rejected before a deserializer is created.
                if (input == null) {
                     throw DeserializationError("Cannot deserialize null array")
                }
                val deserializer = BincodeDeserializer(input);
                val value = deserialize(deserializer)
                // Leftover bytes fail the call. Two items joined together decode the first, then
                // throw, because the offset stops at the end of the first item.
                if (deserializer.get_buffer_offset() < input.size) {
                     throw DeserializationError("Some input bytes were not read")
                }
                return value
            }
        }
    }

    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 4769, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Write order must mirror the reads in deserialize: key, code, name, imageUrl,
            // groupCode, then style.
            serializer.increase_container_depth()
            serializer.serialize_str(this.key)
            serializer.serialize_str(this.code)
            serializer.serialize_str(this.name)
            serializer.serialize_str(this.imageUrl)
            serializer.serialize_str(this.groupCode)
            this.style.serialize(serializer)
            serializer.decrease_container_depth()
        }
    }

    fun bincodeSerialize(): ByteArray {
        // The argument array is empty because this method takes no parameters; the item itself is
        // still passed as the target.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4770, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        } else {
            // A new serializer is made for each call, so the output holds only this item's bytes.
            val serializer = BincodeSerializer()
            serialize(serializer)
            return serializer.get_bytes()
        }
    }

}
