/*
 * Models the profile editor's effects as a sealed set of three variants and converts each one to
 * and from bincode. Two variants are stateless objects, and one carries a
 * UserProfileEditorProfileUpdatePayload. Encoding is done per variant: each serialize writes its
 * own variant index (0, 1 or 2) and then any payload. Decoding goes through the interface's
 * companion, which reads the index and dispatches to the matching variant's deserialize to read
 * the rest. The index each variant writes must therefore match its branch in that when. Each
 * method first defers to PatchProxy and skips its body when the proxy result is supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.SerializationError

sealed interface UserProfileEditorEffect {
   @Throws(SerializationError::class)
   fun serialize(serializer: com.dramevo.serde.Serializer);

   /**
    * Shared by all variants. The call to serialize dispatches to the variant's override, so the
    * returned bytes begin with that variant's index.
    */
   @Throws(SerializationError::class)
   fun bincodeSerialize(): ByteArray {
        // Unlike the other methods here, this proxy call is made as static, with the receiver
        // passed as its only argument.
        val result = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 5444, arrayOf<Class<*>>(UserProfileEditorEffect::class.java), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer = com.dramevo.bincode.BincodeSerializer();
        serialize(serializer)
        return serializer.get_bytes()
    }

   companion object {
        // Robust hot-patch hook; set when a patch is loaded
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Decodes any variant. The index read here is not read again, so each variant's
         * deserialize consumes only its payload. After index 2 the next bytes must be an update
         * payload, while indices 0 and 1 read nothing more. Any other index, such as 3, throws.
         */
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: com.dramevo.serde.Deserializer): UserProfileEditorEffect {
            val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5442, arrayOf<Class<*>>(com.dramevo.serde.Deserializer::class.java), UserProfileEditorEffect::class.java)
            if (result.isSupported) {
                return result.result as UserProfileEditorEffect
            }
            val index = deserializer.deserialize_variant_index()
            when (index) {
                0 -> return FocusSignature.deserialize(deserializer)
                1 -> return RequestLocalAvatarUpload.deserialize(deserializer)
                2 -> return UpdateProfile.deserialize(deserializer)
                else -> throw com.dramevo.serde.DeserializationError("Unknown variant index for UserProfileEditorEffect: " + index)
            }
        }

        /**
         * Whole-buffer decode. It rejects a null array and any bytes left after the value: a
         * FocusSignature encoding followed by one extra byte fails the offset check.
         */
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): UserProfileEditorEffect {
            val result = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5443, arrayOf<Class<*>>(ByteArray::class.java), UserProfileEditorEffect::class.java)
            if (result.isSupported) {
                return result.result as UserProfileEditorEffect
            }
            if (input == null) {
                 throw com.dramevo.serde.DeserializationError("Cannot deserialize null array")
            }
            val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
            val value = deserialize(deserializer)
            if (deserializer.get_buffer_offset() < input.size) {
                 throw com.dramevo.serde.DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }

/**
 * Variant with index 0 and no fields. Its encoding is only the index.
 */
data object FocusSignature : UserProfileEditorEffect {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Throws(SerializationError::class)
    override fun serialize(serializer: com.dramevo.serde.Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5445, arrayOf<Class<*>>(com.dramevo.serde.Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        serializer.increase_container_depth()
        // Must stay 0 to match the first branch of the companion's deserialize.
        serializer.serialize_variant_index(0)
        serializer.decrease_container_depth()
    }

    /**
     * Consumes no bytes, because the caller has already read the index. It returns the single
     * instance.
     */
    fun deserialize(deserializer: com.dramevo.serde.Deserializer): FocusSignature {
        val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5446, arrayOf<Class<*>>(com.dramevo.serde.Deserializer::class.java), FocusSignature::class.java)
        if (result.isSupported) {
            return result.result as FocusSignature
        }
        return FocusSignature
    }
}

/**
 * Variant with index 1 and no fields, encoded like FocusSignature apart from the index.
 */
data object RequestLocalAvatarUpload : UserProfileEditorEffect {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Throws(SerializationError::class)
    override fun serialize(serializer: com.dramevo.serde.Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5448, arrayOf<Class<*>>(com.dramevo.serde.Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        serializer.increase_container_depth()
        // Must stay 1 to match the second branch of the companion's deserialize.
        serializer.serialize_variant_index(1)
        serializer.decrease_container_depth()
    }

    /**
     * Reads nothing, since index 1 was already consumed by the caller.
     */
    fun deserialize(deserializer: com.dramevo.serde.Deserializer): RequestLocalAvatarUpload {
        val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5449, arrayOf<Class<*>>(com.dramevo.serde.Deserializer::class.java), RequestLocalAvatarUpload::class.java)
        if (result.isSupported) {
            return result.result as RequestLocalAvatarUpload
        }
        return RequestLocalAvatarUpload
    }
}

/**
 * Variant with index 2, whose payload is written immediately after the index.
 */
data class UpdateProfile (
    val value: UserProfileEditorProfileUpdatePayload
) : UserProfileEditorEffect {
    @Throws(SerializationError::class)
    override fun serialize(serializer: com.dramevo.serde.Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5451, arrayOf<Class<*>>(com.dramevo.serde.Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        serializer.increase_container_depth()
        serializer.serialize_variant_index(2)
        // The payload must come right after the index, because the decoder reads the index in the
        // interface companion and then reads the payload directly.
        value.serialize(serializer)
        serializer.decrease_container_depth()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Reads only the payload, one container-depth level deeper, because the caller has already
         * consumed index 2.
         */
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: com.dramevo.serde.Deserializer): UpdateProfile {
            val result = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5458, arrayOf<Class<*>>(com.dramevo.serde.Deserializer::class.java), UpdateProfile::class.java)
            if (result.isSupported) {
                return result.result as UpdateProfile
            }
            deserializer.increase_container_depth()
            val value = UserProfileEditorProfileUpdatePayload.deserialize(deserializer)
            deserializer.decrease_container_depth()
            return UpdateProfile(value)
        }
    }
}

}
