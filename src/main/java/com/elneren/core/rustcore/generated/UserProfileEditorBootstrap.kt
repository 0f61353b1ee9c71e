/*
 * Carries an optional UserProfileEditorProfile and a Boolean, and converts the pair to and from
 * bincode bytes. serialize writes the optional profile and then the Boolean inside one
 * container-depth level, and deserialize reads them back in that same order, so the two methods
 * must change together. bincodeSerialize and bincodeDeserialize wrap them with a BincodeSerializer
 * or BincodeDeserializer. Each method first hands the call to PatchProxy and runs its own body
 * only when the proxy result is not supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.SerializationError

data class UserProfileEditorBootstrap (val cachedProfile: UserProfileEditorProfile? = null, val requestFocusSignature: Boolean) {

companion object {
    // Robust hot-patch hook; set when a patch is loaded
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Reads the fields in the order serialize writes them: the optional profile first, then the
     * Boolean. If either side swaps that order, the Boolean is read from profile bytes.
     */
    @Throws(DeserializationError::class)
    fun deserialize(deserializer: com.dramevo.serde.Deserializer): UserProfileEditorBootstrap {
        // When PatchProxy reports the call as supported, its result is returned and nothing is
        // read from the deserializer.
        val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5436, arrayOf<Class<*>>(com.dramevo.serde.Deserializer::class.java), UserProfileEditorBootstrap::class.java)
        if (result.isSupported) {
            return result.result as UserProfileEditorBootstrap
        }
        deserializer.increase_container_depth()
        val cachedProfile = deserializeOptionOf(deserializer) { UserProfileEditorProfile.deserialize(deserializer) }
        val requestFocusSignature = deserializer.deserialize_bool()
        deserializer.decrease_container_depth()
        return UserProfileEditorBootstrap(cachedProfile, requestFocusSignature)
    }

    /**
     * Decodes exactly one value from the whole array. A null array throws before any reading
     * starts.
     */
    @Throws(DeserializationError::class)
    fun bincodeDeserialize(input: ByteArray?): UserProfileEditorBootstrap {
        val result = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5437, arrayOf<Class<*>>(ByteArray::class.java), UserProfileEditorBootstrap::class.java)
        if (result.isSupported) {
            return result.result as UserProfileEditorBootstrap
        }
        if (input == null) {
             throw com.dramevo.serde.DeserializationError("Cannot deserialize null array")
        }
        val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
        val value = deserialize(deserializer)
        // Rejects leftover input. For a 10-byte array whose value ends at offset 9, the check 9 <
        // 10 throws, even though the decoded value was complete.
        if (deserializer.get_buffer_offset() < input.size) {
             throw com.dramevo.serde.DeserializationError("Some input bytes were not read")
        }
        return value
    }

}

/**
 * Writes cachedProfile through serializeOptionOf, then the Boolean, between the container-depth
 * calls. This is the layout deserialize expects.
 */
@Throws(SerializationError::class)
fun serialize(serializer: com.dramevo.serde.Serializer) {
    if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5429, arrayOf<Class<*>>(com.dramevo.serde.Serializer::class.java), Void.TYPE).isSupported) {
        return
    }
    serializer.increase_container_depth()
    serializeOptionOf(cachedProfile, serializer) { it.serialize(serializer) }
    serializer.serialize_bool(requestFocusSignature)
    serializer.decrease_container_depth()
}

/**
 * Encodes this value into a fresh BincodeSerializer and returns its bytes, which
 * bincodeDeserialize accepts when given the full array.
 */
@Throws(SerializationError::class)
fun bincodeSerialize(): ByteArray {
    val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5430, arrayOf<Class<*>>(), ByteArray::class.java)
    if (result.isSupported) {
        return result.result as ByteArray
    }
    val serializer = com.dramevo.bincode.BincodeSerializer();
    serialize(serializer)
    return serializer.get_bytes()
}

}
