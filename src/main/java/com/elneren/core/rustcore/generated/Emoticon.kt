/*
 * Holds one emoticon's code, image, name, integer kind and keyboard-hide flag, and converts it to
 * and from bincode bytes. bincodeSerialize runs serialize into a fresh BincodeSerializer.
 * bincodeDeserialize wraps the bytes in a BincodeDeserializer, calls deserialize and rejects
 * leftover input. Every method first asks PatchProxy with the shared changeQuickRedirect, and
 * returns that result instead when the call is reported supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data class Emoticon (
    val code: kotlin.String,
    val img: kotlin.String,
    val name: kotlin.String,
    val kind: kotlin.Int,
    val keyboardHide: kotlin.Boolean,
) {
    /**
     * Returns exactly the bytes that serialize writes; an array supplied by PatchProxy is returned
     * as is.
     */
    fun bincodeSerialize(): kotlin.ByteArray {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4713, arrayOf(), kotlin.ByteArray::class.java)
        if (patch.isSupported) {
            return patch.result as kotlin.ByteArray
        }
        val serializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    /**
     * Writes the five fields in declaration order (code, img, name, kind, keyboardHide) between a
     * depth increase and decrease; deserialize reads them in the same order, so reordering either
     * side breaks round trips.
     */
    fun serialize(serializer: Serializer) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4712, arrayOf(Serializer::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        serializer.increase_container_depth()
        serializer.serialize_str(code)
        serializer.serialize_str(img)
        serializer.serialize_str(name)
        serializer.serialize_i32(kind)
        serializer.serialize_bool(keyboardHide)
        serializer.decrease_container_depth()
    }

    companion object {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Throws on a null array and on unread trailing bytes: if bs has 10 bytes and deserialize
         * stops at offset 8, then 8 < 10 fails the call, so only an array holding exactly one
         * Emoticon is accepted.
         */
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: kotlin.ByteArray?): Emoticon {
            val patch = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 4720, arrayOf(kotlin.ByteArray::class.java), Emoticon::class.java)
            if (patch.isSupported) {
                return patch.result as Emoticon
            }
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        /**
         * Reads from the deserializer's current position, so it also works when an Emoticon sits
         * inside a larger value; any bytes after it are left for the caller.
         */
        fun deserialize(deserializer: Deserializer): Emoticon {
            val patch = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4719, arrayOf(Deserializer::class.java), Emoticon::class.java)
            if (patch.isSupported) {
                return patch.result as Emoticon
            }
            deserializer.increase_container_depth()
            val code = deserializer.deserialize_str()
            val img = deserializer.deserialize_str()
            val name = deserializer.deserialize_str()
            val kind = deserializer.deserialize_i32()
            val keyboardHide = deserializer.deserialize_bool()
            deserializer.decrease_container_depth()
            return Emoticon(code = code, img = img, name = name, kind = kind, keyboardHide = keyboardHide)
        }
    }
}
