/*
 * Gives a fieldless singleton model the same bincode entry points as the other models. serialize
 * writes nothing, so bincodeSerialize returns whatever a fresh BincodeSerializer yields with no
 * writes, while deserialize reads nothing and returns the singleton. Each method first offers the
 * call to PatchProxy and returns early when a patch claims it.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

// Sample model for HTTP example usage.
object HttpExampleModel {

    fun serialize(serializer: Serializer): Unit {
        // Robust hotfix hook: a loaded patch may take over this call.
        val patchResult = PatchProxy.proxy(
            arrayOf(serializer), this, changeQuickRedirect, false, 5114,
            arrayOf(Serializer::class.java), Void.TYPE
        )
        // When a patch handles the call, it has done the writing. Otherwise nothing follows, since
        // the model has no fields to emit.
        if (patchResult.isSupported) {
            return
        }
    }

    fun bincodeSerialize(): ByteArray {
        val patchResult = PatchProxy.proxy(
            emptyArray<Any>(), this, changeQuickRedirect, false, 5115,
            emptyArray<Class<*>>(), ByteArray::class.java
        )
        if (patchResult.isSupported) {
            return patchResult.result as ByteArray
        }
        val serializer = BincodeSerializer();
        serialize(serializer);
        return serializer.get_bytes()
    }

    /**
     * Equality reduces to the type check because only one instance exists. hashCode below returns
     * a fixed value so it matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is HttpExampleModel) return false;
        return true;
    }

    override fun hashCode(): Int {
        return -444293063;
    }

    override fun toString(): String {
        return "HttpExampleModel";
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun deserialize(deserializer: Deserializer): HttpExampleModel {
        val patchResult = PatchProxy.proxy(
            arrayOf(deserializer), this, changeQuickRedirect, false, 5116,
            arrayOf(Deserializer::class.java), HttpExampleModel::class.java
        )
        if (patchResult.isSupported) {
            return patchResult.result as HttpExampleModel
        }
        // No bytes are consumed, so the decoder's offset is left where it was.
        return HttpExampleModel
    }

    @Throws(DeserializationError::class)
    fun bincodeDeserialize(bs: ByteArray?): HttpExampleModel {
        val patchResult = PatchProxy.proxy(
            arrayOf(bs), this, changeQuickRedirect, false, 5117,
            arrayOf(ByteArray::class.java), HttpExampleModel::class.java
        )
        if (patchResult.isSupported) {
            return patchResult.result as HttpExampleModel
        }
        if (bs == null) {
            throw DeserializationError("Cannot deserialize null array")
        }
        val deserializer = BincodeDeserializer(bs);
        val value = deserialize(deserializer);
        // Because deserialize reads nothing, the offset stays at its starting point, and any input
        // with bytes beyond it is rejected here.
        if (deserializer.get_buffer_offset() < bs.size) {
            throw DeserializationError("Some input bytes were not read")
        }
        return value
    }
}
