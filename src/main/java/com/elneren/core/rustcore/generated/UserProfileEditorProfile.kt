/*
 * Converts a user profile record to and from a bincode byte array. bincodeSerialize creates a
 * BincodeSerializer and calls serialize, which writes nickname, signature and then six optional
 * fields in a fixed order. bincodeDeserialize reads them back in that same order through
 * deserialize and rejects input that still has bytes left over. Each of the four methods first
 * calls PatchProxy with changeQuickRedirect; when the returned result isSupported, that result or
 * an early return is used in place of the method body.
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
import com.dramevo.serde.Serializer

/**
 * nickname and signature are required, while the other six fields default to null and are written
 * as options.
 */
data class UserProfileEditorProfile(
    val nickname: String,
    val signature: String,
    val gender: Int? = null,
    val birthday: Long? = null,
    val email: String? = null,
    val education: String? = null,
    val career: String? = null,
    val avatar: String? = null
) {
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5541, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // The depth increase here is paired with the decrease after the last field, so the
        // serializer's depth count ends where it started.
        serializer.increase_container_depth()
        serializer.serialize_str(nickname)
        serializer.serialize_str(signature)
        // The field order must match deserialize exactly, because the bytes carry no field names
        // and a swap would misread the data.
        serializeOptionOf(gender, serializer) { serializer.serialize_i32(it) }
        serializeOptionOf(birthday, serializer) { serializer.serialize_i64(it) }
        serializeOptionOf(email, serializer) { serializer.serialize_str(it) }
        serializeOptionOf(education, serializer) { serializer.serialize_str(it) }
        serializeOptionOf(career, serializer) { serializer.serialize_str(it) }
        serializeOptionOf(avatar, serializer) { serializer.serialize_str(it) }
        serializer.decrease_container_depth()
    }

    fun bincodeSerialize(): ByteArray {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5542, arrayOf<Class<*>>(), ByteArray::class.java)
        if (patchRedirect.isSupported) return patchRedirect.result as ByteArray
        // A new serializer is created on every call, so the returned bytes hold only this one
        // record.
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This reads the nickname and signature strings first and then the six options, in the
         * same order that serialize writes them.
         */
        fun deserialize(deserializer: Deserializer): UserProfileEditorProfile {
            val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5548, arrayOf<Class<*>>(Deserializer::class.java), UserProfileEditorProfile::class.java)
            if (patchRedirect.isSupported) return patchRedirect.result as UserProfileEditorProfile
            deserializer.increase_container_depth()
            return UserProfileEditorProfile(
                nickname = deserializer.deserialize_str(),
                signature = deserializer.deserialize_str(),
                gender = deserializeOptionOf(deserializer) { deserializer.deserialize_i32() },
                birthday = deserializeOptionOf(deserializer) { deserializer.deserialize_i64() },
                email = deserializeOptionOf(deserializer) { deserializer.deserialize_str() },
                education = deserializeOptionOf(deserializer) { deserializer.deserialize_str() },
                career = deserializeOptionOf(deserializer) { deserializer.deserialize_str() },
                avatar = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
            ).also { deserializer.decrease_container_depth() }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): UserProfileEditorProfile {
            val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5549, arrayOf<Class<*>>(ByteArray::class.java), UserProfileEditorProfile::class.java)
            if (patchRedirect.isSupported) return patchRedirect.result as UserProfileEditorProfile
            // A null array is rejected before any reading starts.
            if (input == null) throw DeserializationError("Cannot deserialize null array")
            val deserializer: BinaryDeserializer = BincodeDeserializer(input)
            val value = deserialize(deserializer)
            // If the input is 10 bytes long but reading stopped at offset 8, this throws instead
            // of silently ignoring the trailing 2 bytes.
            if (deserializer.get_buffer_offset() < input.size) throw DeserializationError("Some input bytes were not read")
            return value
        }
    }
}
