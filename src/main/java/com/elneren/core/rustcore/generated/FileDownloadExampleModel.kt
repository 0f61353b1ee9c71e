/*
 * Holds a loading flag plus an optional local directory and error message, and converts them to
 * and from bincode bytes. bincodeSerialize creates a BincodeSerializer and passes it to serialize.
 * bincodeDeserialize wraps the bytes in a BincodeDeserializer, calls deserialize, then rejects any
 * bytes left over. serialize and deserialize must handle the fields in the same order: isLoading,
 * localDir, errorMessage.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.serde.DeserializationError
import com.dramevo.serde.SerializationError

data class FileDownloadExampleModel(
	val isLoading: Boolean, //页面是否处于加载阶段
	val localDir: String? = null,
	val errorMessage: String? = null,
) {
	@Throws(SerializationError::class)
	fun bincodeSerialize(): kotlin.ByteArray {
		val serializer = com.dramevo.bincode.BincodeSerializer();
		serialize(serializer);
		return serializer.get_bytes();
	}

	@Throws(SerializationError::class)
	fun serialize(serializer: com.dramevo.serde.Serializer) {
		serializer.increase_container_depth();
		serializer.serialize_bool(isLoading);
		// Each optional string goes through serializeOptionOf with a lambda that writes the value
		// when it is present; the null case is left to that helper.
		com.elneren.core.rustcore.generated.serializeOptionOf(localDir, serializer, { serializer.serialize_str(it); }) ;
		com.elneren.core.rustcore.generated.serializeOptionOf(errorMessage, serializer, { serializer.serialize_str(it); }) ;
		serializer.decrease_container_depth();
	}

	companion object {
		@Throws(DeserializationError::class)
		fun bincodeDeserialize(input: kotlin.ByteArray?): FileDownloadExampleModel {
			if (input == null) {
				throw com.dramevo.serde.DeserializationError("Cannot deserialize null array");
			}
			val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
			val value = FileDownloadExampleModel.deserialize(deserializer);
			// Input that decodes fully but still has bytes after it is rejected rather than partly
			// accepted; for example, a 10-byte array whose reads stop at offset 8 fails here.
			if (deserializer.get_buffer_offset() < input.size) {
				throw com.dramevo.serde.DeserializationError("Some input bytes were not read");
			}
			return value;
		}

		@Throws(DeserializationError::class)
		fun deserialize(deserializer: com.dramevo.serde.Deserializer): FileDownloadExampleModel {
			deserializer.increase_container_depth();
			var isLoading = deserializer.deserialize_bool();
			val localDir = com.elneren.core.rustcore.generated.deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
			val errorMessage = com.elneren.core.rustcore.generated.deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
			deserializer.decrease_container_depth();
			return FileDownloadExampleModel(isLoading = isLoading, localDir = localDir, errorMessage = errorMessage);
		}
	}
}
