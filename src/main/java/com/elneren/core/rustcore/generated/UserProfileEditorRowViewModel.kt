/*
 * Converts a profile-editor row between this Kotlin data class and a bincode byte encoding.
 * serialize writes the ten fields in a fixed order, and deserialize reads them back in that same
 * order. The two lists must change together, or every later field is read at the wrong position.
 * bincodeSerialize and bincodeDeserialize wrap these calls for a whole byte array. The row kind
 * and each picker option encode themselves through their own serialize and deserialize methods on
 * the same serializer.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

/**
 * avatarUrl, selectedOptionId and selectedTimestamp default to null, so callers may omit them;
 * pickerOptions has no default and must be passed even when the list is empty.
 */
data class UserProfileEditorRowViewModel (
    val id: String,
    val title: String,
    val kind: UserProfileEditorRowKind,
    val text: String,
    val displayText: String,
    val isPlaceholder: Boolean,
    val avatarUrl: String? = null,
    val pickerOptions: List<UserProfileEditorPickerOption>,
    val selectedOptionId: String? = null,
    val selectedTimestamp: Long? = null,
) {
    fun bincodeSerialize(): ByteArray {
        val serializer = BincodeSerializer()
        this.serialize(serializer)
        return serializer.get_bytes()
    }

    fun serialize(serializer: Serializer) {
        // This depth increase is paired with the decrease after the last field, matching the same
        // pair in deserialize, so both calls must stay around the field writes.
        serializer.increase_container_depth()
        serializer.serialize_str(this.id)
        serializer.serialize_str(this.title)
        this.kind.serialize(serializer)
        serializer.serialize_str(this.text)
        serializer.serialize_str(this.displayText)
        serializer.serialize_bool(this.isPlaceholder)
        // Each nullable field goes through serializeOptionOf, which is handed the lambda that
        // writes the value when one is present.
        serializeOptionOf<kotlin.String>(this.avatarUrl, serializer) { serializer.serialize_str(it) }
        this.pickerOptions.serialize<UserProfileEditorPickerOption>(serializer) { it.serialize(serializer) }
        serializeOptionOf<kotlin.String>(this.selectedOptionId, serializer) { serializer.serialize_str(it) }
        serializeOptionOf<Long>(this.selectedTimestamp, serializer) { serializer.serialize_i64(it) }
        serializer.decrease_container_depth()
    }

    companion object {
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): UserProfileEditorRowViewModel {
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(input)
            val value = deserialize(deserializer)
            // An offset short of input.size means bytes were left unread, so the whole array is
            // rejected rather than returning a row decoded from only a prefix of it.
            if (deserializer.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        fun deserialize(deserializer: Deserializer): UserProfileEditorRowViewModel {
            deserializer.increase_container_depth()
            val id = deserializer.deserialize_str()
            val title = deserializer.deserialize_str()
            // The kind is read with its own deserialize, in the same third position where
            // serialize wrote it.
            val kind = UserProfileEditorRowKind.deserialize(deserializer)
            val text = deserializer.deserialize_str()
            val displayText = deserializer.deserialize_str()
            val isPlaceholder = deserializer.deserialize_bool()
            val avatarUrl = deserializeOptionOf<kotlin.String>(deserializer) {
                deserializer.deserialize_str()
            }
            val pickerOptions = deserializeListOf<UserProfileEditorPickerOption>(deserializer) {
                UserProfileEditorPickerOption.deserialize(deserializer)
            }
            val selectedOptionId = deserializeOptionOf<kotlin.String>(deserializer) {
                deserializer.deserialize_str()
            }
            val selectedTimestamp = deserializeOptionOf<Long>(deserializer) {
                deserializer.deserialize_i64()
            }
            deserializer.decrease_container_depth()
            return UserProfileEditorRowViewModel(
                id = id,
                title = title,
                kind = kind,
                text = text,
                displayText = displayText,
                isPlaceholder = isPlaceholder,
                avatarUrl = avatarUrl,
                pickerOptions = pickerOptions,
                selectedOptionId = selectedOptionId,
                selectedTimestamp = selectedTimestamp,
            )
        }
    }
}
