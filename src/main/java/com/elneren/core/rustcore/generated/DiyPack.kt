/*
 * Wraps an ordered list of DiyEmoticon values and converts it to and from bincode bytes.
 * bincodeDeserialize checks the raw array and passes a BincodeDeserializer to deserialize.
 * deserialize reads the list through deserializeListOf, calling DiyEmoticon.deserialize once per
 * element. serialize walks the list the same way in the opposite direction. Each method defined
 * here first asks PatchProxy, through the shared changeQuickRedirect field, for a replacement
 * result, and falls back to its own body only when none is supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

data class DiyPack(
    val emoticons: List<DiyEmoticon>
) {
    companion object {
        @JvmField
         var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
         fun bincodeDeserialize(bs: ByteArray?): DiyPack {
            val patchProxy = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 4608, arrayOf<Class<*>>(ByteArray::class.java), DiyPack::class.java)
            val patchProxyResult = if (patchProxy.isSupported) patchProxy.result as DiyPack else null
            
            if (patchProxyResult == null) {
                // A null array fails immediately with a DeserializationError instead of being
                // decoded.
                if (bs == null) {
                    throw DeserializationError("Cannot deserialize null array")
                }
                val deserializer = BincodeDeserializer(bs)
                val value = deserialize(deserializer)
                // Unread bytes after the list make the call fail, so a valid encoding followed by
                // padding is rejected rather than silently ignored.
                if (deserializer.get_buffer_offset() < bs.size) {
                    throw DeserializationError("Some input bytes were not read")
                }
                return value
            }
            return patchProxyResult
        }

        @Throws(DeserializationError::class)
         fun deserialize(deserializer: Deserializer): DiyPack {
            val patchProxy = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4607, arrayOf<Class<*>>(Deserializer::class.java), DiyPack::class.java)
            val patchProxyResult = if (patchProxy.isSupported) patchProxy.result as DiyPack else null
            
            if (patchProxyResult == null) {
                deserializer.increase_container_depth()
                // The lambda decodes one element, and deserializeListOf decides how many times it
                // runs. All elements share this deserializer, so they are read strictly in
                // sequence.
                val emoticons: List<DiyEmoticon> = deserializeListOf(deserializer) { 
                    DiyEmoticon.deserialize(deserializer)
                 }
                // Closing the depth after the list keeps the increase and decrease calls paired,
                // including when the list is empty.
                deserializer.decrease_container_depth()
                return DiyPack(emoticons = emoticons)
            }
            return patchProxyResult
        }
    }

    @Throws(SerializationError::class)
     fun bincodeSerialize(): ByteArray {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4601, arrayOf<Class<*>>(), ByteArray::class.java)
        val patchProxyResult = if (patchProxy.isSupported) patchProxy.result as ByteArray else null
        
        if (patchProxyResult == null) {
            val serializer = BincodeSerializer()
            // serialize fills the buffer first, and get_bytes is read only afterwards, so the
            // returned array holds the complete encoding.
            serialize(serializer)
            return serializer.get_bytes()
        }
        return patchProxyResult
    }

    @Throws(SerializationError::class)
     fun serialize(serializer: Serializer) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4600, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE)
        
        if (patchProxy.isSupported) {
            return
        }
        
        serializer.increase_container_depth()
        // Elements are written in list order, which deserialize reproduces, so a round trip
        // returns the emoticons in the same order.
        emoticons.serialize(serializer) {
            it.serialize(serializer)
         }
        serializer.decrease_container_depth()
    }

    override fun equals(other: Any?): Boolean {
        var patchProxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 4606, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        var patchProxyResult = if (patchProxy.isSupported) patchProxy.result as Boolean else null
        
        if (patchProxyResult != null) {
            return patchProxyResult
        }
        
        if (this === other) return true
        if (other !is DiyPack) return false
        
        // List equality compares element by element and is order-sensitive, so two packs holding
        // the same emoticons in a different order are unequal.
        return this.emoticons == other.emoticons
    }

    override fun hashCode(): Int {
        var patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4605, arrayOf<Class<*>>(), Int::class.java)
        var patchProxyResult = if (patchProxy.isSupported) patchProxy.result as Int else null
        
        if (patchProxyResult != null) {
            return patchProxyResult
        }
        
        // Delegates to the list's hash, which depends on element order. Under the List contract an
        // empty pack hashes to 1.
        return emoticons.hashCode()
    }

    override fun toString(): String {
        var patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4604, arrayOf<Class<*>>(), String::class.java)
        var patchProxyResult = if (patchProxy.isSupported) patchProxy.result as String else null
        
        if (patchProxyResult != null) {
            return patchProxyResult
        }
        
        // Prints the list using each DiyEmoticon's own toString.
        return "DiyPack(emoticons=" + this.emoticons + ")"
    }
}
