/*
 * Carries a text edit as two strings, a row id and a new value, and converts it to and from
 * bincode bytes. bincodeSerialize builds a BincodeSerializer and calls serialize, which writes
 * rowId and then value inside one container. deserialize reads the two strings back in that same
 * order, and bincodeDeserialize adds a null check and a check that no input bytes remain. Each
 * method here first consults the Robust PatchProxy through the shared changeQuickRedirect field
 * and returns a patch's result when the patch reports support. equals and hashCode depend on the
 * two strings and nothing else.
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

data class UserProfileEditorTextChange (
    val rowId: String,
    val value: String
) {

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // A supported patch result replaces the normal encoding entirely.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5628, arrayOf<Class<*>>(),
                ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        // get_bytes is read only after serialize has written both strings into the serializer's
        // buffer.
        return serializer.get_bytes()
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5627, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // The field order is rowId, then value. Swapping these lines without changing deserialize
        // would make decoding assign each string to the other field.
        serializer.increase_container_depth()
        serializer.serialize_str(rowId)
        serializer.serialize_str(value)
        serializer.decrease_container_depth()
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 5633, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
         // The identity check settles comparing an object with itself. Otherwise both rowId and
         // value must match for the objects to be equal.
         if (this === other) return true;
         if (other !is UserProfileEditorTextChange) return false;
         if (this.rowId != other.rowId) return false;
     if (this.value != other.value) return false;
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5632, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Combines the two string hashes with the multiplier 31. For example, if rowId hashes to 2
        // and value hashes to 5, the result is 2*31+5 = 67. Large hashes wrap around on Int
        // overflow.
        return this.rowId.hashCode() * 31 + this.value.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5631, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Both strings are printed without quotes, so an empty value appears as "value=" with
        // nothing after it.
        return "UserProfileEditorTextChange(rowId=$rowId, value=$value)"
    }

    companion object {
        // Robust hot-patch redirect; when set, patched methods dispatch through it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): com.elneren.core.rustcore.generated.UserProfileEditorTextChange {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5635, arrayOf<Class<*>>(ByteArray::class.java), com.elneren.core.rustcore.generated.UserProfileEditorTextChange::class.java)
            if (result.isSupported) {
                return result.result as com.elneren.core.rustcore.generated.UserProfileEditorTextChange
            }
            // A null array is rejected before any decoding is attempted.
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer)
            // Trailing input is an error. For example, a 20-byte array whose two strings take up
            // 18 bytes leaves the offset at 18, which is less than 20, so it is rejected.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): com.elneren.core.rustcore.generated.UserProfileEditorTextChange {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5634, arrayOf<Class<*>>(Deserializer::class.java), com.elneren.core.rustcore.generated.UserProfileEditorTextChange::class.java)
            if (result.isSupported) {
                return result.result as com.elneren.core.rustcore.generated.UserProfileEditorTextChange
            }
            // Reads the strings in the order serialize writes them, with the depth calls paired
            // just as they are in serialize.
            deserializer.increase_container_depth()
            val rowId = deserializer.deserialize_str()
            val value = deserializer.deserialize_str()
            deserializer.decrease_container_depth()
            return UserProfileEditorTextChange(rowId = rowId,value = value)
        }
    }
}
