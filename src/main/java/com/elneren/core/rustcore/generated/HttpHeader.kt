/*
 * Holds one HTTP header as a name and value pair and converts it to and from bincode.
 * bincodeSerialize feeds a fresh serializer to serialize, which writes name then value inside one
 * container-depth bracket. bincodeDeserialize checks the input, calls deserialize to read the two
 * strings in that same order, and requires that every byte was used. Every method first offers the
 * call to PatchProxy and uses the patch's result when the call is supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data class HttpHeader (
    val name: String,
    val value: String
) {

    fun serialize(serializer: Serializer): Unit {
        // Robust hotfix hook: a loaded patch may take over this call.
        val patchResult = PatchProxy.proxy(
            arrayOf(serializer), this, changeQuickRedirect, false, 5118,
            arrayOf(Serializer::class.java), Void.TYPE
        )
        if (patchResult.isSupported) {
            return
        }
        // Field order is the wire format: HttpHeader("Accept", "text/html") is written as "Accept"
        // then "text/html". deserialize must read them in that order, or the two fields swap.
        serializer.increase_container_depth()
        serializer.serialize_str(name)
        serializer.serialize_str(value)
        serializer.decrease_container_depth()
    }

    fun bincodeSerialize(): ByteArray {
        val patchResult = PatchProxy.proxy(
            emptyArray<Any>(), this, changeQuickRedirect, false, 5119,
            emptyArray<Class<*>>(), ByteArray::class.java
        )
        if (patchResult.isSupported) {
            return patchResult.result as ByteArray
        }
        val serializer = BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun deserialize(deserializer: Deserializer): HttpHeader {
            val patchResult = PatchProxy.proxy(
                arrayOf(deserializer), this, changeQuickRedirect, false, 5125,
                arrayOf(Deserializer::class.java), HttpHeader::class.java
            )
            if (patchResult.isSupported) {
                return patchResult.result as HttpHeader
            }
            // No tag is read before the fields, unlike the HttpError variants, because a header
            // has no variants.
            deserializer.increase_container_depth()
            val name = deserializer.deserialize_str()
            val value = deserializer.deserialize_str()
            deserializer.decrease_container_depth()
            return HttpHeader(
                name = name,
                value = value
            )
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): HttpHeader {
            val patchResult = PatchProxy.proxy(
                arrayOf(bs), this, changeQuickRedirect, false, 5126,
                arrayOf(ByteArray::class.java), HttpHeader::class.java
            )
            if (patchResult.isSupported) {
                return patchResult.result as HttpHeader
            }
            // A null array fails with DeserializationError instead of reaching the decoder.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(bs);
            val value = deserialize(deserializer);
            // Leftover bytes fail the call, so a buffer holding two headers back to back is not
            // accepted as one.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
