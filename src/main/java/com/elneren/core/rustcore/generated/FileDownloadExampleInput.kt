/*
 * Carries a URL and a destination subpath and converts them to and from bincode bytes. serialize
 * writes url and then destSubpath as strings inside one container-depth bracket, and deserialize
 * reads them back in that same order. bincodeSerialize and bincodeDeserialize wrap these with a
 * fresh serializer or deserializer; the reader also fails on null input or unread trailing bytes.
 * Equality and hashing cover both fields.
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

data class FileDownloadExampleInput (
val url: String,
val destSubpath: String
)
 {
@Throws(SerializationError::class)
fun bincodeSerialize(): ByteArray {
run {
val serializer: BinarySerializer = BincodeSerializer()
serialize(serializer)
return serializer.get_bytes()
}
} // end of method bincodeSerialize

@Throws(SerializationError::class)
fun serialize(serializer: Serializer) {
run {
serializer.increase_container_depth()
// The field order is the format: swapping these writes, or the reads in deserialize, would
// silently exchange url and destSubpath.
serializer.serialize_str(url)
serializer.serialize_str(destSubpath)
serializer.decrease_container_depth()
}
} // end of method serialize

override fun equals(other: Any?): Boolean {
run {
if (this === other) return true
if (other !is FileDownloadExampleInput) return false
if (url != other.url) return false
if (destSubpath != other.destSubpath) return false
return true
}
} // end of method equals

override fun hashCode(): Int {
run {
// Multiplying by 31 keeps swapped fields apart: hashes 1 and 2 give 33, while 2 and 1 give 63;
// large values wrap around in Int.
return url.hashCode() * 31 + destSubpath.hashCode()
}
} // end of method hashCode

companion object {
@Throws(DeserializationError::class)
fun bincodeDeserialize(input: ByteArray?): FileDownloadExampleInput {
run {
if (input == null) {
throw DeserializationError("Cannot deserialize null array")
}
val deserializer: BinaryDeserializer = BincodeDeserializer(input)
val value = deserialize(deserializer)
// The offset is checked only after both strings are read, so any bytes past the second string fail
// the call.
if (deserializer.get_buffer_offset() < input.size) {
throw DeserializationError("Some input bytes were not read")
}
return value
}
} // end of method bincodeDeserialize

/**
 * Unlike bincodeDeserialize, this does no leftover-byte check, so it can read mid-stream, as
 * Run.deserialize does for its payload.
 */
@Throws(DeserializationError::class)
fun deserialize(deserializer: Deserializer): FileDownloadExampleInput {
run {
deserializer.increase_container_depth()
val url = deserializer.deserialize_str()
val destSubpath = deserializer.deserialize_str()
deserializer.decrease_container_depth()
return FileDownloadExampleInput(url, destSubpath)
}
} // end of method deserialize

} // end of object definition

} // end of data class definition
