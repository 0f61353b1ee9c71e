/*
 * Holds an error message that can be turned into bincode bytes and read back. bincodeSerialize
 * builds a BincodeSerializer, lets serialize write the single string inside a container-depth
 * bracket, and returns the bytes. bincodeDeserialize reverses this through deserialize, and
 * rejects null input and any bytes left unread. Equality and hashing depend only on the message.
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

data class FileDownloadError (
val message: String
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
// Depth is raised before the field and lowered after it; every increase needs its matching
// decrease, and deserialize brackets its read the same way.
serializer.increase_container_depth()
serializer.serialize_str(message)
serializer.decrease_container_depth()
}
} // end of method serialize

override fun equals(other: Any?): Boolean {
run {
if (this === other) return true
if (other !is FileDownloadError) return false
if (message != other.message) return false
return true
}
} // end of method equals

override fun hashCode(): Int {
run {
// Matches equals, which compares only message.
return message.hashCode()
}
} // end of method hashCode

companion object {
@Throws(DeserializationError::class)
fun bincodeDeserialize(input: ByteArray?): FileDownloadError {
run {
if (input == null) {
// A null array is rejected before any deserializer is created.
throw DeserializationError("Cannot deserialize null array")
}
val deserializer: BinaryDeserializer = BincodeDeserializer(input)
val value = deserialize(deserializer)
// Trailing bytes fail the whole call: a 10-byte input whose string ends at offset 8 throws even
// though a message was read.
if (deserializer.get_buffer_offset() < input.size) {
throw DeserializationError("Some input bytes were not read")
}
return value
}
} // end of method bincodeDeserialize

@Throws(DeserializationError::class)
fun deserialize(deserializer: Deserializer): FileDownloadError {
run {
deserializer.increase_container_depth()
val message = deserializer.deserialize_str()
deserializer.decrease_container_depth()
return FileDownloadError(message)
}
} // end of method deserialize

} // end of object definition

} // end of data class definition
