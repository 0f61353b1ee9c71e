/*
 * Encodes file-download example events as a tagged union in bincode. Each variant writes a numeric
 * variant index and then its payload, and deserialize reads the index first to choose which
 * variant to build. Run, index 0, is the only variant; its payload is a FileDownloadExampleInput
 * written and read through that class's own methods. The byte-level entry points are shared by all
 * variants, and the reading one throws if input bytes remain unread.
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

sealed interface FileDownloadExampleEvent {
@Throws(SerializationError::class)
fun bincodeSerialize(): ByteArray {
run {
val serializer: BinarySerializer = BincodeSerializer()
serialize(serializer)
return serializer.get_bytes()
}
} // end of method bincodeSerialize

@Throws(SerializationError::class)
fun serialize(serializer: Serializer)

companion object {
@Throws(DeserializationError::class)
fun bincodeDeserialize(input: ByteArray?): FileDownloadExampleEvent {
run {
if (input == null) {
throw DeserializationError("Cannot deserialize null array")
}
val deserializer: BinaryDeserializer = BincodeDeserializer(input)
val value = deserialize(deserializer)
if (deserializer.get_buffer_offset() < input.size) {
throw DeserializationError("Some input bytes were not read")
}
return value
}
} // end of method bincodeDeserialize

@Throws(DeserializationError::class)
fun deserialize(deserializer: Deserializer): FileDownloadExampleEvent {
run {
// The index is consumed here, so Run.deserialize starts reading directly at the payload.
val index = deserializer.deserialize_variant_index()
when (index) {
0 -> return FileDownloadExampleEvent.Run.deserialize(deserializer)
else -> throw DeserializationError("Unknown variant index for FileDownloadExampleEvent: $index")
}
}
} // end of method deserialize

} // end of object definition

data class Run (
val value: FileDownloadExampleInput
) : FileDownloadExampleEvent
 {
@Throws(SerializationError::class)
override fun serialize(serializer: Serializer) {
run {
serializer.increase_container_depth()
// Index 0 must match the branch in the companion deserialize; changing one without the other
// breaks the round trip.
serializer.serialize_variant_index(0)
value.serialize(serializer)
serializer.decrease_container_depth()
}
} // end of method serialize

override fun equals(other: Any?): Boolean {
run {
if (this === other) return true
if (other !is Run) return false
if (value != other.value) return false
return true
}
} // end of method equals

override fun hashCode(): Int {
run {
return value.hashCode()
}
} // end of method hashCode

companion object {
@Throws(DeserializationError::class)
fun deserialize(deserializer: Deserializer): Run {
run {
deserializer.increase_container_depth()
// Reads from the same deserializer, so the payload's two strings follow directly after the index.
val value = FileDownloadExampleInput.deserialize(deserializer)
deserializer.decrease_container_depth()
return Run(value)
}
} // end of method deserialize

} // end of object definition

} // end of data class definition
}
