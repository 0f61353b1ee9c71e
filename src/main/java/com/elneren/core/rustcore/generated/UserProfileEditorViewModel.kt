/*
 * Holds a profile editor's sections and four status flags, and converts them to and from bytes.
 * serialize writes the sections list and then the four booleans in declaration order, and
 * deserialize must read them back in exactly that order. bincodeSerialize and bincodeDeserialize
 * wrap these with bincode implementations, and the latter also rejects null input and leftover
 * bytes.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

@Suppress("unused", "UNUSED_PARAMETER", "MemberVisibilityCanBePrivate")
data class UserProfileEditorViewModel(
	val sections: List<UserProfileEditorSectionViewModel>,
	val isLoading: Boolean,
	val isSaving: Boolean,
	val saveButtonEnabled: Boolean,
	val hasPendingLocalAvatar: Boolean
) {
	@Throws(SerializationError::class)
	fun bincodeSerialize(): ByteArray {
		val serializer: BinarySerializer = BincodeSerializer()
		this.serialize(serializer)
		return serializer.get_bytes()
	}

	@Throws(SerializationError::class)
	fun serialize(serializer: Serializer) {
		// Paired with decrease_container_depth at the end, so the depth counter returns to its
		// starting value after this nested value.
		serializer.increase_container_depth()
		this.sections.serialize(serializer) {
			it.serialize(serializer)
		}
		serializer.serialize_bool(this.isLoading)
		serializer.serialize_bool(this.isSaving)
		serializer.serialize_bool(this.saveButtonEnabled)
		serializer.serialize_bool(this.hasPendingLocalAvatar)
		serializer.decrease_container_depth()
	}

	companion object {
		@Throws(DeserializationError::class)
		fun bincodeDeserialize(input: ByteArray?): UserProfileEditorViewModel {
			// The parameter is nullable, so null is turned into a DeserializationError rather than
			// reaching the bincode deserializer.
			if (input == null) {
				throw DeserializationError("Cannot deserialize null array")
			}
			val deserializer: BinaryDeserializer = BincodeDeserializer(input)
			val value = deserialize(deserializer)
			// Trailing bytes mean the input was not a single encoded value
			if (deserializer.get_buffer_offset() < input.size) {
				throw DeserializationError("Some input bytes were not read")
			}
			return value
		}

		@Throws(DeserializationError::class)
		fun deserialize(deserializer: Deserializer): UserProfileEditorViewModel {
			deserializer.increase_container_depth()
			val sections = deserializeListOf(deserializer) {
				UserProfileEditorSectionViewModel.deserialize(deserializer)
			}
			// All four flags are plain booleans, so reading them in another order than serialize
			// writes them would swap values without any error.
			val isLoading = deserializer.deserialize_bool()
			val isSaving = deserializer.deserialize_bool()
			val saveButtonEnabled = deserializer.deserialize_bool()
			val hasPendingLocalAvatar = deserializer.deserialize_bool()
			deserializer.decrease_container_depth()
			return UserProfileEditorViewModel(
				sections = sections,
				isLoading = isLoading,
				isSaving = isSaving,
				saveButtonEnabled = saveButtonEnabled,
				hasPendingLocalAvatar = hasPendingLocalAvatar)
		}
	}
}
