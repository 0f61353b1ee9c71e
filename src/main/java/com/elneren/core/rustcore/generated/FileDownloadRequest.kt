/*
 * Carries a download URL and a destination subpath, both required, and converts them to and from
 * bincode bytes. serialize writes url and then destSubpath. deserialize reads them back in that
 * same order; swapping the reads would put each string in the other field.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.serde.DeserializationError
import com.dramevo.serde.SerializationError

data class FileDownloadRequest (
	val url: String,
	val destSubpath: String,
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
		serializer.serialize_str(url);
		serializer.serialize_str(destSubpath);
		serializer.decrease_container_depth();
	}

	companion object {
		@Throws(DeserializationError::class)
		fun bincodeDeserialize(input: kotlin.ByteArray?): FileDownloadRequest {
			if (input == null) {
				throw com.dramevo.serde.DeserializationError("Cannot deserialize null array");
			}
			val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
			val value = FileDownloadRequest.deserialize(deserializer);
			// Bytes left after destSubpath make the whole input invalid, so a request followed by
			// extra data throws instead of being returned.
			if (deserializer.get_buffer_offset() < input.size) {
				throw com.dramevo.serde.DeserializationError("Some input bytes were not read");
			}
			return value;
		}

		@Throws(DeserializationError::class)
		fun deserialize(deserializer: com.dramevo.serde.Deserializer): FileDownloadRequest {
			deserializer.increase_container_depth();
			val url = deserializer.deserialize_str();
			val destSubpath = deserializer.deserialize_str();
			deserializer.decrease_container_depth();
			return FileDownloadRequest(url = url, destSubpath = destSubpath);
		}
	}
}
