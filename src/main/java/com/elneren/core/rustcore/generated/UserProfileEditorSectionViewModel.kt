/*
 * Wraps an ordered list of row view models and converts it to and from bincode bytes.
 * bincodeSerialize creates a BincodeSerializer and hands it to serialize, which writes the rows
 * inside one container; bincodeDeserialize wraps the input in a BincodeDeserializer, calls
 * deserialize and then rejects any bytes left unread. Each method written here first asks the
 * Robust PatchProxy, through the shared changeQuickRedirect field, whether a patch handles the
 * call, and returns the patch's result when it does. Rows encode and decode themselves through
 * UserProfileEditorRowViewModel, so both directions must keep the same order.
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

data class UserProfileEditorSectionViewModel (
    val rows: List<UserProfileEditorRowViewModel>
) {

    fun bincodeSerialize(): ByteArray {
        // If a patch reports the call as supported, its bytes are returned as they are and the
        // normal encoding below is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5615, arrayOf<Class<*>>(),
                ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer: BinarySerializer = BincodeSerializer()
        // serialize must finish filling the buffer before get_bytes is read, so the returned array
        // holds the whole encoded list.
        serialize(serializer)
        return serializer.get_bytes()
    }

    fun serialize(serializer: Serializer): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5614, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        // The depth calls bracket this struct and must stay paired so the serializer's nesting
        // count returns to where it started, even when rows is empty.
        serializer.increase_container_depth()
        // Each row encodes itself into the same serializer in list order, so deserialize has to
        // read the rows back in that same order.
        rows.serialize(serializer) { it.serialize(serializer) }
        serializer.decrease_container_depth()
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 5620, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
         // Two sections are equal only when their row lists are equal element by element in the
         // same order; rows is the only field compared.
         if (this === other) return true;
         if (other !is UserProfileEditorSectionViewModel) return false;
         if (this.rows != other.rows) return false;
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5619, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Uses the list's hash alone, which keeps it consistent with equals, since equals also
        // looks only at rows.
        return this.rows.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5618, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "UserProfileEditorSectionViewModel(rows=$rows)"
    }

    companion object {
        // Robust hot-patch redirect; when set, patched methods dispatch through it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5622, arrayOf<Class<*>>(ByteArray::class.java), com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel::class.java)
            if (result.isSupported) {
                return result.result as com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel
            }
            // A null array is rejected at once rather than being passed to the deserializer.
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(input);
            val value = deserialize(deserializer)
            // The read offset must reach the end of the input; for example, a 10-byte input whose
            // section uses only 8 bytes leaves the offset at 8, which is less than 10, so it is
            // rejected.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        fun deserialize(deserializer: Deserializer): com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 5621, arrayOf<Class<*>>(Deserializer::class.java), com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel::class.java)
            if (result.isSupported) {
                return result.result as com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel
            }
            // Mirrors serialize: the same depth bracketing, with the rows read in the order they
            // were written.
            deserializer.increase_container_depth()
            // Each element is decoded by UserProfileEditorRowViewModel.deserialize from the shared
            // deserializer, and any error it throws propagates out of this method.
            val rows = deserializeListOf(deserializer) { UserProfileEditorRowViewModel.deserialize(deserializer) }
            deserializer.decrease_container_depth()
            return UserProfileEditorSectionViewModel(rows = rows)
        }
    }
}
